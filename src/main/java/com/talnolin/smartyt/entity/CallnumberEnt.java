/*
 * Data holder for a name/value pair (argumentsname, argumentsvalue) plus descriptive text, a
 * creation time string and an int status.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class CallnumberEnt extends BaseEntity {
	public int id;
	public String argumentsname;
	public String argumentsvalue;
	public String argumentsNameDescription;
	public String createtime;
	public int status;
	public String description;
}
