/*
 * Serializable wrapper pairing an int count with a list of ParkingCarRecordList entries; the list
 * starts as null.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ParkingCarRecord extends BaseEntity implements Serializable {
    public int count;
    public List<ParkingCarRecordList> list = null;
}
