package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RepairEnt;

/**
 *
 * describe:报修实体类
 */
public class RepairNetEnt extends NetBaseEntity<RepairEnt> {
}
