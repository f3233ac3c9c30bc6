/*
 * Entity that adds a single int id to what BaseEntity provides.
 */
package com.talnolin.smartyt.entity.gatepermission;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class RequstHeadEnt extends BaseEntity {
	public int id;
}
