package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RepairAreaEnt;

import java.util.List;

/**
 *
 * describe:报修区域实体类
 */
public class RepairAreaListNetEnt extends NetBaseEntity<List<RepairAreaEnt>> {
}
