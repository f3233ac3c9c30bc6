/*
 * Serializable bundle of three parts, a ParkingCard, a ParkingCarRecord and a
 * ParkingCardPayRecord; each starts as null, so readers must null-check it before using its list.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

public class MonthCardEnt extends BaseEntity implements Serializable {

    public ParkingCard parkingCard = null;
    public ParkingCarRecord parkingCarRecord = null;
    public ParkingCardPayRecord parkingCardPayRecord = null;
}
