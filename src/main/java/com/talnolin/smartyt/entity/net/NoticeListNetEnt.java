/*
 * Network response wrapper whose NetBaseEntity payload is a list of DynamicEnt records.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.DynamicEnt;

import java.util.List;

public class NoticeListNetEnt extends NetBaseEntity<List<DynamicEnt>> {

}
