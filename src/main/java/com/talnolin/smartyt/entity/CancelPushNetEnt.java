/*
 * Concrete NetBaseEntity subclass with its type argument fixed to Boolean and no members of its
 * own.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

public class CancelPushNetEnt extends NetBaseEntity<Boolean>{
}
