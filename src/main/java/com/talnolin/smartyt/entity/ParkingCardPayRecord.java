/*
 * Serializable wrapper pairing an int count with a list of ParkingCardPayRecordList entries; the
 * list is null until set.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ParkingCardPayRecord extends BaseEntity implements Serializable {
    public int count;
    public List<ParkingCardPayRecordList> list;
}
