/*
 * Network response wrapper whose payload bundles two lists: the logged-in user's rooms and the
 * review results of their room applications.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.List;

public class RoomsNetEnt extends NetBaseEntity<RoomsNetEnt.AllRoomEnt> {

	public static class AllRoomEnt {
		public List<RoomEnt> myRoomList; //家庭
		public List<RoomEnt.FalseRoom> myFalseRoom;//查询登陆人申请家庭的审核结果
	}
}
