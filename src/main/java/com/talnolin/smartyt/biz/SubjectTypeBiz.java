/*
 * Loads the list of subject types with one GET that takes no parameters, cast to
 * SubjectTypeListNetEnt to match getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.SubjectTypeEnt;
import com.talnolin.smartyt.entity.net.SubjectTypeListNetEnt;

import java.lang.reflect.Type;

/** 
 * 
 * 名称：获取资讯主题类型<br>
 * 类别：SubjectTypeBiz.java<br>
 */
public class SubjectTypeBiz 
	extends BaseNetBiz<SubjectTypeEnt> {

	public SubjectTypeBiz(Context context) {
		super(context);
	}
	
	@Override
	protected Type getType() {
		return SubjectTypeListNetEnt.class;
	}
	
	public SubjectTypeListNetEnt getList(){
		// Takes no input, so every call sends the same request.
		return (SubjectTypeListNetEnt) get("http://203.0.113.10:8081/app/mvc/rep/getSuggestRegionList.json");
	}
}
