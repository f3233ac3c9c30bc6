/*
 * Data holder pairing an id and name with num and parentNum strings.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class AreaEnt extends BaseEntity {
public int id;
public String name;
public String num;
public String parentNum;
}
