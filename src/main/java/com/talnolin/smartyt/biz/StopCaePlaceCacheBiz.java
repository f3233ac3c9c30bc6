/*
 * Keeps parking-place data on the device in two ways: single objects saved and read through
 * SharePrefrenceUtils under two fixed keys, and a table of saved records reached through
 * StopCarPlaceSaveEntDao. save removes records with the same name, plate and account before it
 * inserts. The readRecords overload that takes a record calls save only while fewer than ten
 * records exist, then returns the whole table.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;
import com.talnolin.smartyt.dao.StopCarPlaceSaveEntDao;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

import java.util.ArrayList;
import java.util.List;

public class StopCaePlaceCacheBiz {
	private static final String STOPCAEPLACE_INFO="stopplace_info";
	private static final String STOPCAEPLACE_INFOHISTORU="stopplace_info_history";
	public static void saveStopCarPlaceInfo(Context ctx,StopCarplaceEnt stopcarplaceEnt){
		SharePrefrenceUtils.saveObject(ctx, STOPCAEPLACE_INFO, stopcarplaceEnt);

	}
	
	public static void saveStopCarPlaceInfoHistory(Context ctx,StopCarPlaceSaveEnt stopcarplaceEntHistory){
		SharePrefrenceUtils.saveObject(ctx,STOPCAEPLACE_INFOHISTORU,stopcarplaceEntHistory);
	}
	
	public static StopCarPlaceSaveEnt getStopCarPlaceInfoHistory(Context ctx){
		return SharePrefrenceUtils.readObject(ctx, STOPCAEPLACE_INFOHISTORU, StopCarPlaceSaveEnt.class);
	}
	
	public static StopCarplaceEnt getStopCarPlaceInfo(Context ctx){
		return SharePrefrenceUtils.readObject(ctx, STOPCAEPLACE_INFO, StopCarplaceEnt.class);
	}
	
	public static void clearCache(Context ctx){
		// Clears every entry in the preferences file named by STOPCAEPLACE_INFO. The DAO records
		// are left as they are.
		SharedPreferences sp = ctx.getSharedPreferences(STOPCAEPLACE_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.apply();
	}
	
	/**
	 * 保存记录，先删除本账号同名同车牌的旧记录
	 */
	public static void save(StopCarPlaceSaveEnt stopCarplaceEnt) {
		StopCarPlaceSaveEntDao stopCarDao=new StopCarPlaceSaveEntDao();
		List<StopCarPlaceSaveEnt> stopCarPlaceSaveEnts=stopCarDao.queryAll();
		if (stopCarPlaceSaveEnts!=null&&stopCarPlaceSaveEnts.size()>0) {

			for (int i = 0; i <stopCarPlaceSaveEnts.size() ; i++) {
				// NAME, CarNum and ACCOUNT of the new record must be non-null because equals is
				// called on them. All three must match for an old record to be deleted, so the
				// same plate under another name or account is kept.
				if (stopCarplaceEnt.NAME.equals(stopCarPlaceSaveEnts.get(i).NAME)&&stopCarplaceEnt.CarNum.equals(stopCarPlaceSaveEnts.get(i).CarNum)&&stopCarplaceEnt.ACCOUNT.equals(stopCarPlaceSaveEnts.get(i).ACCOUNT)) {
					stopCarDao.delete(stopCarPlaceSaveEnts.get(i));

				}
			}
		}
		stopCarDao.insert(stopCarplaceEnt);
	}
	
		/**
		 * A null account gives null, not an empty list. Otherwise a record with only ACCOUNT set
		 * serves as the query filter.
		 */
		public static List<StopCarPlaceSaveEnt> readRecords(String accountName) {
		List<StopCarPlaceSaveEnt> list;
		if (accountName == null) {
			list = null;
		} else {

			StopCarPlaceSaveEntDao deDao = new StopCarPlaceSaveEntDao();
			StopCarPlaceSaveEnt stopCarPlaceSaveEnt=new StopCarPlaceSaveEnt();
			stopCarPlaceSaveEnt.ACCOUNT=accountName;
			list = deDao.queryAll(stopCarPlaceSaveEnt);
		}
		return list;
	}
		/**
		 * 记录少于10条时保存新记录，并返回全部记录
		 */
		public static  List<StopCarPlaceSaveEnt> readRecords(StopCarPlaceSaveEnt stopCarplaceEnt) {
			ArrayList<StopCarPlaceSaveEnt> list=new ArrayList<>();
			StopCarPlaceSaveEnt  stopCarPlaceSaveEnt_tem;
			StopCarPlaceSaveEntDao deDao = new StopCarPlaceSaveEntDao();
			stopCarPlaceSaveEnt_tem = new StopCarPlaceSaveEnt();
			List<StopCarPlaceSaveEnt> stopCarPlaceSaveEntList=deDao.queryAll();
			// With 9 stored records the new one is saved, and if save first removed a duplicate
			// the count stays at 9. At 10 or more, nothing is written. A null result from queryAll
			// also skips the save.
			if (stopCarPlaceSaveEntList!=null&&stopCarPlaceSaveEntList.size()<10) {
				StopCaePlaceCacheBiz.save(stopCarplaceEnt);
			}else if (stopCarPlaceSaveEntList!=null&&stopCarPlaceSaveEntList.size()>=10){

			}
			// Queries again after the possible insert and returns the records of every account,
			// not only the new record's account.
			stopCarPlaceSaveEntList = deDao.queryAll();
		return stopCarPlaceSaveEntList;
	}
}
