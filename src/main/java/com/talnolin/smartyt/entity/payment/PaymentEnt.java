/*
 * Carries the fields of a payment request and its reply as public strings, including order, bill,
 * merchant and signing values. The nested PayType and PaymentType classes define the only codes
 * given here for payType and type, and both are the string "0".
 */
package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * 支付信息
 */

public class PaymentEnt extends BaseEntity {
    //用户id
    public String userId;
    //楼栋号
    public String num;
    //房屋号
    public String roomNum;
    //小区编号
    public String communityNum;
    public String payOrderId;
    //支付方式
    public String payType;
    //支付类型
    public String type;
    public String billId;
    public String appId;
    //商户号
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    //签名
    public String sign;

    /**
     * 支付方式
     */
    public static class PayType {
        //    微信
        public static final String WX_PAY = "0";
    }

    /**
     * 支付类型
     */
    public static class PaymentType {
        //    物业缴费
        public static final String PROPERTY_PAY = "0";
    }
}
