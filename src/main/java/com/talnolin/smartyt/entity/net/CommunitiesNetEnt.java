package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.CommunityEnt;

import java.util.List;

/**
 *
 * describe:社区列表实体类
 */
public class CommunitiesNetEnt extends NetBaseEntity<List<CommunityEnt>> {
}
