/*
 * Network response wrapper whose NetBaseEntity payload is a plain String.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

public class AddRoomMemberNetEnt extends NetBaseEntity<String> {
}
