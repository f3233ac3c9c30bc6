/*
 * Data holder carrying a single phone string on top of BaseEntity.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class PhoneEnt extends BaseEntity {
     public String phone;
}
