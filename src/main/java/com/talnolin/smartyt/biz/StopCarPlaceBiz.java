/*
 * Fetches the parking-car list from the server with a single post, cast to StopCarplaceNetEnt, the
 * same type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.StopCarplaceEnt;
import com.talnolin.smartyt.entity.net.StopCarplaceNetEnt;

import java.lang.reflect.Type;

public class StopCarPlaceBiz extends BaseNetBiz<StopCarplaceEnt> {
	
	public StopCarPlaceBiz(Context context) {
		super(context);
	}

	@Override
	protected Type getType() {
		return StopCarplaceNetEnt.class;
	}
	
	
	public StopCarplaceNetEnt getStopCarPlace(){
		// The request object is the literal text null, so nothing from the caller goes into the
		// request.
		return 	(StopCarplaceNetEnt)post("null", "http://203.0.113.10:8081/app/mvc/parkingcar/parkingCarList.json");	
	}
	

}
