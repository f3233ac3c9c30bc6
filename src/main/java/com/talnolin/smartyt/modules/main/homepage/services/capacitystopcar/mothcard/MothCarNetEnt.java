package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.MonthCardEnt;

/**
 *   月停车返回网络实体
 *   retObj<MonthCardEnt>
 */
public class MothCarNetEnt extends NetBaseEntity<MonthCardEnt>{
}
