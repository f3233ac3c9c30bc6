/*
 * Holds one gate device permission, with its validity times, device details and a flag. Identity
 * rests only on deviceMac: equals and hashCode both use it, so records for the same device
 * collapse into one in hash-based collections.
 */
package com.talnolin.smartyt.entity.gatepermission;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

public class GatePermissionEnt extends BaseEntity implements Serializable {

	public String stateTime;
	public String endTime;
	public String deviceMac;
	public int id;
	public String communityName;  //小区名称，例如5：1期
	public String deviceModel;	//设备类型
	public String deviceName;
	public String  communityNum;
	public double openTime;  //开门超时设置
	public String devicePassword;
	/**
	 * Takes one of the PermissionFlag values: 1 means the user already holds the permission, 0
	 * means they do not.
	 */
	public int flag;   //设置权限标志。1为已有权限，0为没有权限

	public GatePermissionEnt() {
	}

	/**
	 * A record built from just a MAC is enough to find a matching entry through equals, for
	 * example with List.contains.
	 */
	public GatePermissionEnt(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public static class PermissionFlag {
		public static final int NO_PERMISSION = 0;
		public static final int HAS_PERMISSION = 1;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		GatePermissionEnt that = (GatePermissionEnt) o;

		// Two records whose deviceMac is null are equal, while a null MAC never matches a non-null
		// one.
		return deviceMac != null ? deviceMac.equals(that.deviceMac) : that.deviceMac == null;

	}

	@Override
	public int hashCode() {
		return deviceMac != null ? deviceMac.hashCode() : 0;
	}
}
