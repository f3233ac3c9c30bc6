package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.AdEnt;

import java.util.List;

/**
 *
 * describe:启动广告相关接口响应实体类
 */
public class AdListNetEnt extends NetBaseEntity<List<AdEnt>> {
}
