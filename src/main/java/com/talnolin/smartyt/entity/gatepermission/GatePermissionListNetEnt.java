/*
 * Network response wrapper whose NetBaseEntity payload is a list of gate permissions.
 */
package com.talnolin.smartyt.entity.gatepermission;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

import java.util.List;

public class GatePermissionListNetEnt extends NetBaseEntity<List<GatePermissionEnt>> {
}
