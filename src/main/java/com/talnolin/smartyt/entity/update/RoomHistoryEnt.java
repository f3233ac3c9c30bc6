/*
 * Records one entry in the review history of a room binding request. The review state and reason
 * are strings. The record id and the user room, user and room ids are ints.
 */
package com.talnolin.smartyt.entity.update;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * 绑定房屋申请历史
 */

public class RoomHistoryEnt extends BaseEntity {
    public int id;
    public int userRoomId;
    /**
     * 审核状态
     */
    public String state;
    /**
     * 审核原因
     */
    public String reason;
    /**
     * 服务人手机号码
     */
    public String phoneNum;
    /**
     * 审核人姓名
     */
    public String serviceMan;
    /**
     * 房屋地址
     */
    public String roomAddr;

    public int userId;
    public int roomId;
}
