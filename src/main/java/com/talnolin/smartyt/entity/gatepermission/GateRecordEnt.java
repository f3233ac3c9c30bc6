/*
 * One gate opening record: which device in which community opened, when, and for which user id.
 */
package com.talnolin.smartyt.entity.gatepermission;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class GateRecordEnt extends BaseEntity {
	public int id;
	public String openTime;
	public String deviceName;
	public String deviceMac;
	public String communityName; //小区名称
	public String communityNum;
	public int userId;
}
