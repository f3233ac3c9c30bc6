/*
 * A network response wrapper whose payload is a single UpdateEnt version record.
 */
package com.talnolin.smartyt.entity.update;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

public class UpdateNetEnt extends NetBaseEntity<UpdateEnt> {
}
