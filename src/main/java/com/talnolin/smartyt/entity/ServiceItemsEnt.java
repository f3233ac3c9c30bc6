/*
 * Item holding an id, name, iconResName and pageClassName. It is built either empty or with all
 * four values through the second constructor.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class ServiceItemsEnt extends BaseEntity {

    public int id;
    public String name;
    public String iconResName;
    public String pageClassName;

    public ServiceItemsEnt(){};

    public ServiceItemsEnt(int id, String name, String iconResName, String pageClassName) {
        this.id = id;
        this.name = name;
        this.iconResName = iconResName;
        this.pageClassName = pageClassName;
    }


}
