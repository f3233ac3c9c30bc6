/*
 * Network response wrapper whose payload is a single RoomEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RoomEnt;

public class RoomNetEnt extends NetBaseEntity<RoomEnt> {
}
