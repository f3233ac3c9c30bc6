/*
 * Concrete NetBaseEntity subclass whose type argument is fixed to a List of ServiceEnt.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.NetBaseEntity;

import java.util.List;

public class ServiceNetEnt extends NetBaseEntity<List<ServiceEnt>> {
}
