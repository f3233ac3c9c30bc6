/*
 * Data holder carrying a single phoneNum string on top of BaseEntity.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class BindRoomEnt2 extends BaseEntity {
	public String phoneNum;
}
