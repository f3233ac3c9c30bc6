/*
 * Network response wrapper whose NetBaseEntity payload is a single ModifyUserInfoEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.ModifyUserInfoEnt;

public class ModifyUserInfoNetEnt extends NetBaseEntity<ModifyUserInfoEnt> {
}
