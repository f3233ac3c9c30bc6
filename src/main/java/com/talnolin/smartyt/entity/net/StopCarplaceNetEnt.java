package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

import java.util.List;

/**
 * 车位信息实体类
 */
public class StopCarplaceNetEnt extends NetBaseEntity<List<StopCarplaceEnt>> {

}
