/*
 * Network response wrapper whose payload is a list of gate opening records.
 */
package com.talnolin.smartyt.entity.gatepermission;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

import java.util.List;

public class GateRecordListNetEnt extends NetBaseEntity<List<GateRecordEnt>> {
}
