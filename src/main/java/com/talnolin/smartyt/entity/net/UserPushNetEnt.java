/*
 * Network response wrapper whose payload is a single PushEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.update.PushEnt;

public class UserPushNetEnt extends NetBaseEntity<PushEnt> {
}
