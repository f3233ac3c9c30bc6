/*
 * Requests the pending messages for one account id with a single GET, cast to UserPushNetEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.net.UserPushNetEnt;
import com.talnolin.smartyt.entity.update.PushEnt;

import java.lang.reflect.Type;

/**
 * 
 * 名称：消息<br>
 * 类别：UserPushBiz.java<br>
 */
public class UserPushBiz extends BaseNetBiz<PushEnt> {

	public UserPushBiz(Context context) {
		super(context);
	}
	
	@Override
	protected Type getType() {
		return UserPushNetEnt.class;
	}
	
	/**
	 * 登录后读取消息
	 * @param uide 账号id
	 */
	public UserPushNetEnt loginPush(int uide){
		// The int account id is appended directly and, being numeric, needs no encoding; for
		// example, 42 gives accountId=42.
		return (UserPushNetEnt)get("http://203.0.113.10:8081/app/mvc/message/getRemidnd.json"+"?accountId="+uide);
	}
	
	
	
}
