package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

/**
 * 账单
 */

public class BillNetEnt extends NetBaseEntity<BillEnt> {
}
