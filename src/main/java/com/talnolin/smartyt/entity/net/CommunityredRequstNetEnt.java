/*
 * Network response wrapper whose payload is a boxed Boolean, so it can be null.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

public class CommunityredRequstNetEnt extends NetBaseEntity<Boolean>{


}
