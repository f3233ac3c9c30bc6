package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.PraiseComplainListEnt;

/**
 *
 * describe:表扬投诉实体类
 */
public class PraiseComplainListNetEnt extends NetBaseEntity<PraiseComplainListEnt> {
}
