package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * All the flags are strings such as "0" or "1", so compare them with equals.
 */
public class ModifyUserInfoEnt extends BaseEntity {
	public String id;
	public String type;//用户类型   1注册用户  ２临时用户　（临时用户默认头像　性别未知　推送默认开）
	public String headImg;//用户头像，需base64位数据解析  1,2,3这里没用(默认为null即可)
	public String sex;//用户性别，０、1
	public String isPush;//是否接收推送，０、1
	public String openId;
	public String localPath;
}
