/*
 * Holds a user record that can be saved through SharePrefrenceUtils.IPreservable and through Java
 * serialization. The nested classes hold named int codes for login type, sex, authentication and
 * push state, so callers can compare against names rather than bare numbers.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class UserEnt extends BaseEntity implements SharePrefrenceUtils.IPreservable, Serializable {

	public int type;			//用户类型（0：后台人员，1：前台用户）

	public String phoneNum;		//手机号

	public String password;		//密码

	public String phone;		//联系电话号码

	public String qqOpenid;		//qqopenID

	public String wechtOpenid;	//微信openID

	public int attestAtion;		//身份是否认证

	public int liveAtion;		//居住地址是否认证

	public String idCard;		//身份证号码

	public String name;			//姓名

	public int sex;				//性别（1：男，2：女）

	public String img;			//头像

	public String imgPath;		//头像路径

	public String code;			//用户唯一识别码（新用户注册前后台生成,该用户唯一编码）

	public String createDate;	//创建时间

	public String updateDate;	//修改时间

	public int id;

	public String openId;

	public int isPush;			//是否接受推送

	public static class LoginType {
		public static final int QQ = 1;
		public static final int WECHAT = 2;
	}

	public static class Sex {
		public static final int MAN = 1;
		public static final int WOMEN = 2;
	}

	public static class UserAuth {
		public static final int NO_AUTH = 0;//用户未认证
		public static final int AUTH_PASS = 1;//用户已经认证
	}

	/**
	 * Here 0 means the user accepts push and 1 means they do not, the reverse of the 0/1 sense in
	 * UserAuth.
	 */
	@SuppressWarnings("WeakerAccess")
	public static class PushState {
		/**
		 * 用户接受推送
		 */
		public static final int PUSH = 0;
		/**
		 *  用户不接受推送
		 */
		public static final int NO_PUSH = 1;
	}

	/**
	 * Needed because declaring the two-argument constructor removes Java's implicit no-argument
	 * one.
	 */
	public UserEnt(){}

	/**
	 * The first argument goes into phone, not phoneNum, and every other field keeps its default of
	 * 0 or null.
	 */
	public UserEnt(String p, String pwd) {
		phone = p;
		password = pwd;
	}
}
