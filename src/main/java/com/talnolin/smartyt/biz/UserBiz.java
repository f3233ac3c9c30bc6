/*
 * Sends each account action by posting a UserEnt to its own endpoint and casting the reply to
 * UserNetEnt. The login, register and password-reset calls first replace the password on the
 * caller's object with its MD5 hash.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.utils.encryption.MD5;
import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;

import java.lang.reflect.Type;

/**
 * 
 * 名称：用户信息业务<br>
 * 类别：UserBiz.java<br>
 */
public class UserBiz extends BaseNetBiz<UserEnt> {

	public UserBiz(Context context) {
		super(context);
	}
	
	@Override
	protected Type getType() {
		return UserNetEnt.class;
	}
	
	/**
	 * 注册获取验证码
	 */
	public UserNetEnt getAuthCode(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/sendRegMessage.json");
	}

	/**
	 * 忘记密码获取验证码
	 * */
	public UserNetEnt getForgetAuthCode(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/sendUpdMessage.json");
	}

	/**
	 * 校验手机验证码
	 * */
	public UserNetEnt checkPhoneAuthCode(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/valMessage.json");
	}
	/**
	 * 登录
	 */
	public UserNetEnt login(UserEnt userEnt){
		// Hashes in place, so the entity now holds the hash. Reusing the same entity for a retry
		// would hash the hash, so the caller must set the plain password again before calling.
		userEnt.password = MD5.getMD5Str(userEnt.password);
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/byAccount.json");
	}
	
	/**
	 * 三方登录
	 */
	public UserNetEnt loginFromThree(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/byThird.json");
	}
	
	/**
	 * 注册
	 */
	public UserNetEnt register(UserEnt userEnt){
		// Uses the same in-place hashing as login, so this call sends the hash, not the typed
		// password.
		userEnt.password = MD5.getMD5Str(userEnt.password);
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/register.json");
	}

	/**
	 * 忘记密码
	 * */
	public UserNetEnt forgetPassword(UserEnt userEnt){
		// The new password is hashed here too, while the verification-code calls above send the
		// entity unchanged.
		userEnt.password = MD5.getMD5Str(userEnt.password);
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/updPwd.json");
	}

	/**
	 * 修改手机号
	 * */
	public UserNetEnt modifyPhone(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/login/updPhone.json");
	}
	
	/**
	 *获取账号信息
	 */
	public UserNetEnt getUserInfo(UserEnt userEnt){
		return (UserNetEnt)post(userEnt, "http://203.0.113.10:8081/app/mvc/user/getAccountInfo.json");
	}
	
}
