package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.ArrayList;

/**
 * 业主
 */
public class OwnerRoomsNetEnt extends NetBaseEntity<ArrayList<RoomEnt>> {
}
