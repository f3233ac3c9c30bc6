/*
 * Network response wrapper whose payload is a single UserEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.UserEnt;

public class UserNetEnt extends NetBaseEntity<UserEnt> {
}
