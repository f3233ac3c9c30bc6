/*
 * Network response wrapper whose NetBaseEntity payload is a list of RoomEnt records.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.List;

public class RoomListNetEnt extends NetBaseEntity<List<RoomEnt>> {
}
