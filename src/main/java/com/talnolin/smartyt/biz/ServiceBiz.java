/*
 * Fetches one page of the service list by posting the page number with a fixed page size.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.ServiceEnt;
import com.talnolin.smartyt.entity.ServiceNetEnt;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取服务
 * */
public class ServiceBiz extends BaseNetBiz<ServiceEnt>{
	
	public ServiceBiz(Context context){
		super(context);
	}

	@Override
	protected Type getType() {
		return ServiceNetEnt.class;
	}
	
	
	public ServiceNetEnt getServiceList(int number){
		Map<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(number));
		// The page size is fixed at 10 rows, so callers page by changing number alone; for
		// example, number 2 sends page=2 and rows=10.
		params.put("rows", String.valueOf(10));
		return (ServiceNetEnt)post(params, "http://203.0.113.10:8081/app/mvc/service/serviceListApp.json");
	}

}
