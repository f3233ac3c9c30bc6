/*
 * Gets the server's latest version record and compares its version code with the version code of
 * the installed app.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;
import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.entity.update.UpdateNetEnt;

import java.lang.reflect.Type;

/** 
 * 
 * 名称：升级信息信息业务<br>
 * 类别：UpdateBiz.java<br>
 */
public class UpdateBiz 
	extends BaseNetBiz<UpdateEnt> {

	
	public UpdateBiz(Context context) {
		super(context);
	}
	
	@Override
	protected Type getType() {
		return UpdateNetEnt.class;
	}
	
	/**
	 * 获取最新版本
	 */
	public UpdateNetEnt getNewVersion(){
		return (UpdateNetEnt)get("http://203.0.113.10:8081/app/mvc/versionManagement/getVersionManagementDownload.json");
	}
	
	/**
	 * 检测最新版本
	 * @param updateEnt 服务端版本信息
	 * @return 服务端版本号大于当前版本号时为true
	 */
	public boolean checkNewVersion(UpdateEnt updateEnt){
		int currVersionCode = MMAppInfo.getAppVersionCode(context);
		// versioncode is trimmed and then parsed, so " 12 " counts as 12. A non-numeric value
		// throws NumberFormatException out of this method. With server 12 and app 11 this returns
		// true; with 12 and 12 it returns false.
		if(updateEnt!=null && updateEnt.versioncode!=null && Integer.parseInt(updateEnt.versioncode.trim())>currVersionCode){
			return true;
		}
		
		return false;
	}
}
