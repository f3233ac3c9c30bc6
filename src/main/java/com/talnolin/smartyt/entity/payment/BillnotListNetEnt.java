package com.talnolin.smartyt.entity.payment;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

import java.util.List;

/**
 * 未缴费账单
 */

public class BillnotListNetEnt extends NetBaseEntity<List<BillEnt>> {
}
