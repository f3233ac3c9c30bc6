/*
 * Holds a phone string and three flags, isRegister, isBandWECHAT and isBandQQ, which are kept as
 * strings rather than booleans.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class CheckPhoneEnt extends BaseEntity {
	public String isRegister;
	public String isBandWECHAT;
	public String isBandQQ;
	public String phone;
}
