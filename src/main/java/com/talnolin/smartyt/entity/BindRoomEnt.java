package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * state defaults to "1", so a new instance counts as an application unless it is changed.
 */
public class BindRoomEnt extends BaseEntity {
		//认证房间用户id
		public String userId;
		//认证房间名称id
		public String roomId;
		//状态  1申请 2邀请
		public String state="1";
		//房间管理员手机号
		public String OwnerPhoneNum;
		//邀请人的手机号
		public String phoneNum;
		public String reason;

}
