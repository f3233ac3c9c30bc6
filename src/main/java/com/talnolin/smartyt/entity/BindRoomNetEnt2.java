/*
 * Concrete NetBaseEntity subclass with its type argument fixed to String and no members of its
 * own.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

public class BindRoomNetEnt2 extends NetBaseEntity<String> {
}
