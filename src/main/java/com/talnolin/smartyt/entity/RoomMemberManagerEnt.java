package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.util.List;

/**
 * Groups three lists of RoomMemberEnt, formalMembers, newMemberApplys and historyRecords, each of
 * which is null until assigned.
 */
public class RoomMemberManagerEnt extends BaseEntity {
    public List<RoomMemberEnt> formalMembers;
    public List<RoomMemberEnt> newMemberApplys;
    public List<RoomMemberEnt> historyRecords;
}
