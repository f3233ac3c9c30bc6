/*
 * Network response wrapper whose payload is declared as a concrete ArrayList of RoomHistoryEnt
 * records.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;

import java.util.ArrayList;

public class RoomHistoryNetEnt extends NetBaseEntity<ArrayList<RoomHistoryEnt>> {
}
