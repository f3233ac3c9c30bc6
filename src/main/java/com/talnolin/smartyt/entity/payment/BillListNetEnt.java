package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.PaymentRetobjEnt;

/**
 * 账单
 */

public class BillListNetEnt extends NetBaseEntity<PaymentRetobjEnt> {
}
