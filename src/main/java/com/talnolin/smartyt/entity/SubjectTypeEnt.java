/*
 * Holds one subject type record with its name, enabled state and operator details. Equality and
 * hash code both depend only on id, so two records with the same id count as one in sets and maps.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * 表扬投诉实体类
 */
public class SubjectTypeEnt extends BaseEntity {

	public int id;				//标注类型ID

	public String names;		//标注类型名称

	public int state;			//状态(0：禁用，1：使用)

	public String operationPerson;		//操作人

	public String operationDate;			//操作时间

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SubjectTypeEnt that = (SubjectTypeEnt) o;
		return id == that.id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
