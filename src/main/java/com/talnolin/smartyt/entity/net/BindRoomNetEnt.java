/*
 * Network response wrapper whose payload is a single BindRoomEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.BindRoomEnt;

public class BindRoomNetEnt extends NetBaseEntity<BindRoomEnt> {
}
