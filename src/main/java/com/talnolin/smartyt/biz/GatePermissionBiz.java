/*
 * Gate access permissions: the list is fetched from the server by POST, cached as JSON through
 * GatePermissionCache and read back. A list can be filtered down to permitted gates, and a gate's
 * daily time window can be checked against the current time. saveGatePermission clears the cache
 * before writing, and getLocalGatePermission returns a new empty object when nothing is cached.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionListNetEnt;
import com.talnolin.smartyt.entity.gatepermission.RequstHeadEnt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门禁权限请求
 */

public class GatePermissionBiz extends BaseNetBiz<RequstHeadEnt> {
    public GatePermissionBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return GatePermissionListNetEnt.class;
    }

    public GatePermissionListNetEnt getGatePermission(RequstHeadEnt headEnt) {
        return post(headEnt, "http://203.0.113.1:8081/app/mvc/user/getPermEntranceInfo.json");
    }
    public GatePermissionListNetEnt getLocalGatePermission( ) {
        // Null when nothing has been saved or after clearCache; an empty string is handled the
        // same way below.
        String info = GatePermissionCache.getPermissionInfo(context);

        GatePermissionListNetEnt ent;
        if(!TextUtils.isEmpty(info)){

            Gson gson = new Gson();
            // Parsed with getType, so the cache is expected to hold JSON in the
            // GatePermissionListNetEnt shape, as saveGatePermission writes it.
            ent=gson.fromJson(info,getType());
        }else{

            ent = new GatePermissionListNetEnt();
        }
        return ent;
    }
      public void saveGatePermission(GatePermissionListNetEnt ent) {
          Gson gson = new Gson();
          // The cache is cleared before the new JSON is written, so only the latest list is kept.
          GatePermissionCache.clearCache(context);
          GatePermissionCache.savePermissionInfo(context, gson.toJson(ent));
    }

    /**
     * Keeps gates from allPermissions that have flag 1 and are equal to some entry of
     * hasPermissionGates by GatePermissionEnt.equals. A gate equal to two entries is added twice,
     * and an empty list on either side gives an empty result.
     */
    public List<GatePermissionEnt> filterHasPermissionGates(List<GatePermissionEnt> allPermissions, List<GatePermissionEnt> hasPermissionGates) {
      List<GatePermissionEnt> gates = new ArrayList<>() ;
        for (GatePermissionEnt gatePermissionEnt: allPermissions
             ) {
            for (GatePermissionEnt p:hasPermissionGates
                 ) {
                if (gatePermissionEnt.flag==1){
                    if(gatePermissionEnt.equals(p)){
                        gates.add(gatePermissionEnt);
                    }
                }
            }
        }
        return gates;
    }

    public boolean checkPermission(GatePermissionEnt ent) {
        Calendar calendar = Calendar.getInstance();

        // Current time of day in seconds since midnight; for example, 14:30:15 gives 14*3600 +
        // 30*60 + 15 = 52215.
        long curr1 =
                calendar.get(Calendar.HOUR_OF_DAY) * 60*60 + calendar.get(Calendar.MINUTE) * 60 +           calendar
                        .get(
                                Calendar.SECOND);

        long start = 0;
        long end = 0;
        // A missing start or end time means no access.
        if(ent.stateTime!=null&&ent.endTime!=null){
            String[] stateTime = ent.stateTime.split(":");
            // Times need at least hour, minute and second parts separated by colons, and extra
            // parts are ignored; a part that is not numeric makes parseInt throw
            // NumberFormatException.
            if(stateTime.length<3){
                return false;
            }

            String[] endTime = ent.endTime.split(":");
            if(endTime.length<3){
                return false;
            }
            start=            Integer.parseInt(stateTime[0]) * 60*60 + Integer.parseInt
                    (stateTime[1])
                    * 60 +
                    Integer.parseInt(stateTime[2]) ;
            end=            Integer.parseInt(endTime[0]) * 60*60 + Integer.parseInt
                    (endTime[1])
                    * 60 +
                    Integer.parseInt(endTime[2]);
            // An end before the start means the window crosses midnight. For example, 22:00:00 to
            // 06:00:00 (79200 to 21600) allows 23:00 (82800) and 05:00 (18000) but not 12:00
            // (43200).
            if (end < start) {
                return (curr1 >= start || curr1 <= end);
            }
            // Both bounds are inclusive, so equal start and end allow only that exact second.
            return (curr1>=start&&curr1<=end);

        }else{
            return false;
        }




    }
}
