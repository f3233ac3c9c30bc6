package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RepairListEnt;

/**
 *
 * describe:报修实体类
 */
public class RepairListNetEnt extends NetBaseEntity<RepairListEnt> {
}
