package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.CheckPhoneEnt;

/**
 * 系统接口相关响应实体类
 */
public class CheckPhoneNetEnt extends NetBaseEntity<CheckPhoneEnt> {
}
