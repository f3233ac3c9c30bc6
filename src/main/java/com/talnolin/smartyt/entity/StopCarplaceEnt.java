/*
 * BaseEntity subclass that also implements IPreservable. It holds ID, NAME, identificationCode and
 * PLATFORM, a subset of the fields of StopCarPlaceSaveEnt.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;

public class StopCarplaceEnt extends BaseEntity implements SharePrefrenceUtils.IPreservable {
	public int ID;
	public String NAME;
	public String identificationCode;
	public String PLATFORM;
}
