/*
 * Serializable description of one parking card. Card number, date and type, car number, owner
 * name, phone, charge rule and end date are strings, and cardState is an int.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

public class ParkingCardList extends BaseEntity implements Serializable {
    public String cardNo;
    public String cardDate;
    public String cardType;
    public String carNo;
    public String ownerName;
    public String phone;
    public String chargerule;
    public String endDate;
    public int cardState;
}
