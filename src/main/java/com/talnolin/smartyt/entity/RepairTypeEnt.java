package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * Repair type with an id, names text, catagoryId and operation fields. Equality and hashing both
 * use id alone, so two objects with id 3 are equal even if their names differ.
 */
public class RepairTypeEnt extends BaseEntity{
    public int id;
    public String names;
    public int catagoryId;
    public String operationPerson;
    public String operationDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairTypeEnt that = (RepairTypeEnt) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
