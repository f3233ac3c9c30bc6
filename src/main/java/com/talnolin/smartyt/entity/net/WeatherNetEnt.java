/*
 * Network response wrapper whose payload is a single WeatherEnt record.
 */
package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.WeatherEnt;

public class WeatherNetEnt extends NetBaseEntity<WeatherEnt> {
}
