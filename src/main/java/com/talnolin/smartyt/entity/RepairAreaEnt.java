package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * Data holder with an id, a name, and operationPerson and operationDate strings.
 */
public class RepairAreaEnt extends BaseEntity{
    public int id;
    public String name;
    public String operationPerson;
    public String operationDate;
}
