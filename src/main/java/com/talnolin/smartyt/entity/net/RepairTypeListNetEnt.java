package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RepairTypeEnt;

import java.util.List;

/**
 *
 * describe:报修类型实体类
 */
public class RepairTypeListNetEnt extends NetBaseEntity<List<RepairTypeEnt>> {
}
