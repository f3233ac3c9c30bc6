/*
 * Serializable record of one parking stay: lot name and id, entry and leave times as strings, and
 * int parkingFee, actualFee and payMethod.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

public class ParkingCarRecordList extends BaseEntity implements Serializable {
    public String parkinglotName;
    public String entryTime;
    public String leaveTime;
    public int parkingFee;
    public int actualFee;
    public int payMethod;
    public String parkinglotId;
}
