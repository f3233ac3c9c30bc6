/*
 * Holds one bill as a plain data object with public fields, mostly strings for amounts, dates and
 * address parts, plus int pay and push states. The pay state uses the codes in the nested PayState
 * constants. Equality and hashing rest on id alone, so two instances with the same id count as the
 * same bill in sets and maps whatever their other fields hold.
 */
package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;

/**
 * 账单
 */

public class BillEnt extends BaseEntity implements Serializable{
    /**
     * This is the only field read by equals and hashCode, so changing it while the object sits in
     * a HashSet or HashMap leaves it unfindable there.
     */
    public int id;
    // 用户id
    public String userId;
    //房屋地址
    public String roomAddr;
    public String roomNum;
    public String carport;
    public String electric;
    public String water;
    public String sewage;
    public String real;
    public String rubbish;
    public String rubbishCommercial;
    public String other;
    public String adjustment;
    /**
     * Amounts here and in the fields below are strings, so any arithmetic on them needs parsing
     * first.
     */
    public String sumMoney;
    public String parkCar;
    public String arrearage;
    public String billMoney;
    // 账单日期
    public String billDate;
    // 到账时间
    public String payDate;
    // 开始时间
    public String startDate;
    // 结束时间
    public String endDate;
    // 0/1/2/3  未缴费/已缴费/缴费失败/缴费中
    public int payState;

    public String communityID;
    //小区名称
    public String conmmuityNum;
    public String phoneNum;
    public String money;
    public String num;
    public String createDate;
    public String updateDate;

    public int pushState;
    public String payOrderId;

    /**
     * 账单列表赋值给子项的字段 (isTitle为显示时间的代表字段)
     */
    public boolean isTitle;

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a BillEnt even
     * when the ids match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BillEnt that = (BillEnt) obj;
        return id == that.id;
    }

    /**
     * Returning id itself keeps hashing consistent with equals: equal ids always give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * 缴费状态
     */
    public static class PayState {
        //未缴费
        public static final int NOT_PAYMENT = 0;
        //已缴费
        public static final int PREPAID = 1;
        //缴费失败
        public static final int PAYMENT_FAILED = 2;
        //缴费中
        public static final int PAYMENT_ING = 3;
    }

}
