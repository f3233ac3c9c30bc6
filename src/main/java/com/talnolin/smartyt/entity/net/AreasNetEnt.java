/*
 * Network response wrapper whose NetBaseEntity payload is a list of AreaEnt records.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.AreaEnt;

import java.util.List;

public class AreasNetEnt extends NetBaseEntity<List<AreaEnt>> {
}
