package com.talnolin.smartyt.modules.main.mine.settings;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.CallnumberEnt;

/**
 * 联系我们电话，号码在 retObj.argumentsvalue
 */
public class CallusNumberNetEnt extends NetBaseEntity<CallnumberEnt> {
}
