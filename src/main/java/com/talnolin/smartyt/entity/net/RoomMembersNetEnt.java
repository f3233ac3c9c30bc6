/*
 * Network response wrapper whose NetBaseEntity payload is a list of RoomMemberEnt records.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RoomMemberEnt;

import java.util.List;

public class RoomMembersNetEnt extends NetBaseEntity<List<RoomMemberEnt>> {
}
