/*
 * Serializable record of one card payment: card number and type, pay date, operator, int payMethod
 * and payAmount, start and end date strings, a recordId and an int renewMonth.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

public class ParkingCardPayRecordList extends BaseEntity implements Serializable {
    public String cardNo;
    public String cardType;
    public String payDate;
    public String operator;
    public int payMethod;
    public int payAmount;
    public String startDate;
    public String endDate;
    public String recordId;
    public int renewMonth;
}
