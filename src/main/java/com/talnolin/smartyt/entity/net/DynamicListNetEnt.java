package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.DynamicListEnt;

/**
 *
 * describe:主页动态信息接口响应数据
 */
public class DynamicListNetEnt extends NetBaseEntity<DynamicListEnt> {
}
