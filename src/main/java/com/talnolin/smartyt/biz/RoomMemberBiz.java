/*
 * Wraps the server calls that manage the members of a room: listing applicants, current members
 * and past members, removing a member, changing a remark, approving or refusing an applicant, and
 * inviting someone. Queries and removal build GET URLs by hand from entity fields. Approval,
 * refusal and invitation post an entity or a form map through the inherited post methods. List
 * results are cast to RoomMembersNetEnt, single-member results to RoomMemberNetEnt and the invite
 * result to AddRoomMemberNetEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.net.AddRoomMemberNetEnt;
import com.talnolin.smartyt.entity.net.RoomMemberNetEnt;
import com.talnolin.smartyt.entity.net.RoomMembersNetEnt;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RoomMemberBiz extends BaseNetBiz<RoomMemberEnt> {
	
	public RoomMemberBiz(Context context){
		super(context);
	}
	
	@Override
	protected Type getType() {
		return RoomMemberNetEnt.class;
	}
	
	/**
	 * Percent-encodes free text for a query string, and String.valueOf first turns a null value
	 * into the text null. Every Java platform must support UTF-8, so the fallback that returns the
	 * raw text is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	
	/**
	 * 获取新申请的成员请求
	 * */
	public RoomMembersNetEnt getNewMemberApplys(RoomEnt roomEnt){
		// roomEnt must be non-null. Its id is appended without encoding, and the formal-member and
		// history queries below build the same roomId-only URL.
		String url = "http://203.0.113.10:8081/app/mvc/roomManager/getNewRoomUserList.json"+"?roomId="+roomEnt.id;
		return (RoomMembersNetEnt) get(url, RoomMembersNetEnt.class);
	}
	
	/**
	 * 获取正式成员列表
	 * */
	public RoomMembersNetEnt getFormalMembers(RoomEnt roomEnt){
		String url = "http://203.0.113.10:8081/app/mvc/roomManager/getFormalRoomUserList.json"+"?roomId="+roomEnt.id;
		return (RoomMembersNetEnt) get(url, RoomMembersNetEnt.class);
	}
	
	/**
	 * 获取往期成员列表
	 * */
	public RoomMembersNetEnt getHistoryRecords(RoomEnt roomEnt){
		String url = "http://203.0.113.10:8081/app/mvc/roomManager/getHistoryRecordList.json"+"?roomId="+roomEnt.id;
		return (RoomMembersNetEnt) get(url, RoomMembersNetEnt.class);
	}
	
	/**
	 * 移出成员
	 * */
	public RoomMemberNetEnt deleteRoomMember(RoomMemberEnt roomMemberEnt){
		StringBuilder urlSb = new StringBuilder("http://203.0.113.10:8081/app/mvc/roomManager/deleteUserRoom.json");
		// The member's id field, not userId, is sent as userId, and userroomId (lower-case r) is
		// sent as userRoomId. Only reason is encoded, so a reason such as a b&c arrives whole
		// instead of splitting the query.
		urlSb.append("?").append("userId=").append(roomMemberEnt.id);
		urlSb.append("&").append("roomId=").append(roomMemberEnt.roomId);
		urlSb.append("&").append("userRoomId=").append(roomMemberEnt.userroomId);
		urlSb.append("&").append("reason=").append(encodeParam(roomMemberEnt.reason));
		return (RoomMemberNetEnt) get(urlSb.toString());
	}
	
	/**
	 * 修改成员备注
	 * */
	public RoomMemberNetEnt modifyMemberRemark(RoomMemberEnt roomMemberEnt){
		StringBuilder urlSb = new StringBuilder("http://203.0.113.10:8081/app/mvc/roomManager/updateUserRemark.json");
		urlSb.append("?");
		urlSb.append("userId=").append(roomMemberEnt.userId);
		urlSb.append("&").append("roomId=").append(roomMemberEnt.roomId);
		// The new remark travels in the reason parameter, and this call reads userId directly
		// instead of copying it from id.
		urlSb.append("&").append("reason=").append(encodeParam(roomMemberEnt.reason));
		return (RoomMemberNetEnt) get(urlSb.toString());
	}
	
	/**
	 * 审核通过
	 * */
	public RoomMemberNetEnt approvalApply(RoomMemberEnt roomMemberEnt){
		// Copies id and userroomId into the string fields the server reads, which changes the
		// caller's entity. refusedApply does the same and posts to the same endpoint, so approval
		// and refusal differ only in the other fields the caller has set.
		roomMemberEnt.userId = String.valueOf(roomMemberEnt.id);
		roomMemberEnt.userRoomId = String.valueOf(roomMemberEnt.userroomId);
		return (RoomMemberNetEnt) post(roomMemberEnt, "http://203.0.113.10:8081/app/mvc/roomManager/updateUserAdopt.json");
	}
	
	/**
	 * 拒绝进入
	 * */
	public RoomMemberNetEnt refusedApply(RoomMemberEnt roomMemberEnt) throws Exception{
		roomMemberEnt.userId = String.valueOf(roomMemberEnt.id);
		roomMemberEnt.userRoomId = String.valueOf(roomMemberEnt.userroomId);
		return (RoomMemberNetEnt) post(roomMemberEnt, "http://203.0.113.10:8081/app/mvc/roomManager/updateUserAdopt.json");
	}
	
	/**
	 * 邀请新成员
	 * */
	public AddRoomMemberNetEnt addRoomMember(RoomMemberEnt roomMemberEnt){
		Map<String, String> params = new HashMap<String, String>();
		params.put("ownerPhoneNum", roomMemberEnt.ownerPhoneNum);
		params.put("phoneNum", roomMemberEnt.phoneNum);
		params.put("roomId", roomMemberEnt.roomId);
		// The map holds strings only, so state goes through String.valueOf. Null entity fields are
		// stored as null values, which HashMap accepts.
		params.put("state", String.valueOf(roomMemberEnt.state));
		params.put("reason", roomMemberEnt.reason);
		return (AddRoomMemberNetEnt) post(params, "http://203.0.113.10:8081/app/mvc/room/addRoomForInvite.json", AddRoomMemberNetEnt.class);	
	}

}
