package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

/**
 * 支付信息
 */

public class PaymentNetEnt extends NetBaseEntity<PaymentEnt> {
}
