package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.PraiseComplainEnt;

/**
 *
 * describe:表扬投诉实体类
 */
public class PraiseComplainNetEnt extends NetBaseEntity<PraiseComplainEnt> {
}
