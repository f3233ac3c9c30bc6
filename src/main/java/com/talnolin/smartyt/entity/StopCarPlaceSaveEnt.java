/*
 * Holder with upper-case public fields (ID, NAME, ACCOUNT, PLATFORM, and TIME as a long) plus
 * CarNum and identificationCode; it implements IPreservable but does not extend BaseEntity.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;

public class StopCarPlaceSaveEnt  implements SharePrefrenceUtils.IPreservable
{
	public int ID;
	public String NAME;
	public String CarNum;
	public String identificationCode;
	public String ACCOUNT;
	public long TIME;
	public String PLATFORM;
}
