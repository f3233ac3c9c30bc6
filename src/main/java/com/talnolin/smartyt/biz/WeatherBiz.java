/*
 * Fetches the weather list for one given value with a single GET, cast to WeatherNetEnt like
 * getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.WeatherEnt;
import com.talnolin.smartyt.entity.net.WeatherNetEnt;

import java.lang.reflect.Type;

/** 
 * 
 * 名称：获取天气信息<br>
 * 类别：WeatherBiz.java<br>
 */
public class WeatherBiz 
	extends BaseNetBiz<WeatherEnt> {

	public WeatherBiz(Context context) {
		super(context);
	}
	
	@Override
	protected Type getType() {
		return WeatherNetEnt.class;
	}
	


	/**
	 * 获取天气列表
	 * @param city 作为number参数传给服务端
	 * @return WeatherNetEnt
	 */
	public WeatherNetEnt getmeCity(String city){
		// city goes into the number parameter without encoding, and a null city is appended as the
		// text null.
		return (WeatherNetEnt) get("http://203.0.113.10:8081/app/mvc/community/getProvinces.json"+"?number="+ city);

	}
	
}
