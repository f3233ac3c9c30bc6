package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * 地址实体类
 */
public class WeatherEnt extends BaseEntity {
	/**
	 * Every field is a String, ids included, so ids compare as text, not numbers.
	 */
	public String rnum;
	public String rname;
	public String number;		//房间号
	public String unitName;		//楼号
	public String city;	//市
	public String province;		//省
	public String name;			//名称
	public String id;			//Id
	public String addr;			//地址
	public String rid;			//房间ID
	public String phoneNum;		//手机号码
	public String oldName;		//原有名称
	public String postCode;		//邮编
	public String rparentnum;	//家庭Id
	public String chargeUnitId;	//业主Id
	public String admin;		//管理员
	public String note;			//备注
}
