/*
 * Keeps the user's chosen home-screen services as a comma-separated list of indices in
 * SharedPreferences and rebuilds ServiceItemsEnt objects from three parallel resource arrays.
 * saveServiceItems writes the ids, readMyServiceItems returns the chosen items (by default the
 * first MAX_SERVICE_COUNT), and readMoreServiceItems returns the rest. The three arrays are
 * indexed together, so they must keep the same length and order.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import java.util.ArrayList;
import java.util.List;

public class MainServiceConfigBiz {
	public static final int MIN_SERVICE_COUNT = 2;
	/**
	 * MAX_SERVICE_COUNT is also the default number of chosen services when nothing has been saved
	 * yet.
	 */
	public static final int MAX_SERVICE_COUNT = 5;

	private static final String KEY_SERVICE_ITEMS = "service_items";
	private static final String SERVICE_ITEMS_CONFIG = "service_items_config";

	public static void saveServiceItems(Context context, List<ServiceItemsEnt> serviceItemsEnts){
		SharedPreferences sp = context.getSharedPreferences(SERVICE_ITEMS_CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Joins ids with commas: items with ids 0, 3 and 5 give "0,3,5". An empty list stores ""
		// rather than removing the key.
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<serviceItemsEnts.size();i++){
			if(i!=0){
				sb.append(",");
			}
			ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.get(i);
			sb.append(serviceItemsEnt.id);
		}
		editor.putString(KEY_SERVICE_ITEMS,sb.toString());
		editor.apply();
	}

	public static List<ServiceItemsEnt> readMyServiceItems(Context context){
		SharedPreferences sp = context.getSharedPreferences(SERVICE_ITEMS_CONFIG, Context.MODE_PRIVATE);
		// A null value means nothing was ever saved, which selects the default branch below; an
		// empty string takes the other branch.
		String serviceItems = sp.getString(KEY_SERVICE_ITEMS, null);
		Resources resources = context.getResources();
		String[] services = resources.getStringArray(R.array.main_services);
		String[] serviceIcons = resources.getStringArray(R.array.main_service_icon);
		String[] serviceNames = resources.getStringArray(R.array.main_service_page_name);
		List<ServiceItemsEnt> serviceItemsEnts = new ArrayList<>();
		if(serviceItems==null){
			// Default: the first five services (indices 0 to 4), or every service if the array is
			// shorter.
			for(int i=0;i<services.length && i< MAX_SERVICE_COUNT;i++){
				ServiceItemsEnt serviceItemsEnt = new ServiceItemsEnt(i,services[i],serviceIcons[i],serviceNames[i]);
				serviceItemsEnts.add(serviceItemsEnt);
			}
		}else{
			// Each saved id is used directly as an index into all three arrays. An empty saved
			// string splits into one empty token, and Integer.parseInt then throws
			// NumberFormatException.
			String[] serviceIds = serviceItems.split(",");
			for(String idStr : serviceIds){
				int id = Integer.parseInt(idStr);
				ServiceItemsEnt serviceItemsEnt = new ServiceItemsEnt(id,services[id],serviceIcons[id],serviceNames[id]);
				serviceItemsEnts.add(serviceItemsEnt);
			}
		}
		return serviceItemsEnts;
	}

	public static List<ServiceItemsEnt> readMoreServiceItems(Context context){
		SharedPreferences sp = context.getSharedPreferences(SERVICE_ITEMS_CONFIG, Context.MODE_PRIVATE);
		String serviceItems = sp.getString(KEY_SERVICE_ITEMS, null);
		Resources resources = context.getResources();
		String[] services = resources.getStringArray(R.array.main_services);
		String[] serviceIcons = resources.getStringArray(R.array.main_service_icon);
		String[] serviceNames = resources.getStringArray(R.array.main_service_page_name);
		List<ServiceItemsEnt> serviceItemsEnts = new ArrayList<>();
		// With nothing saved, the remaining services are those from index MAX_SERVICE_COUNT
		// onward, which complements the default chosen set.
		if(serviceItems==null){
			if(services.length>MAX_SERVICE_COUNT){
				for(int i=MAX_SERVICE_COUNT;i<services.length;i++){
					ServiceItemsEnt serviceItemsEnt = new ServiceItemsEnt(i,services[i],serviceIcons[i],serviceNames[i]);
					serviceItemsEnts.add(serviceItemsEnt);
				}
			}
		}else if(!TextUtils.isEmpty(serviceItems)){
			// Each index is tested by substring match against the saved string: with "0,3" stored,
			// indices 0 and 3 are skipped and every other index is returned. An empty saved string
			// yields an empty list.
			for(int i=0;i<services.length;i++){
				if(!serviceItems.contains(String.valueOf(i))){
					ServiceItemsEnt serviceItemsEnt = new ServiceItemsEnt(i,services[i],serviceIcons[i],serviceNames[i]);
					serviceItemsEnts.add(serviceItemsEnt);
				}
			}
		}
		return serviceItemsEnts;
	}
}
