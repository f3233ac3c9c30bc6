/*
 * Queries and clears the community-news red-dot hint. Both methods post the same
 * CommunityredRequstEnt, each to its own endpoint, and parse the reply as
 * CommunityredRequstNetEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.CommunityredRequstEnt;
import com.talnolin.smartyt.entity.net.CommunityredRequstNetEnt;

import java.lang.reflect.Type;

/**
 *  请求和清除小区动态红点提示
 */

public class CommunityRedBiz extends BaseNetBiz<CommunityredRequstEnt> {
    public CommunityRedBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return CommunityredRequstNetEnt.class;
    }
    public CommunityredRequstNetEnt getCommunityRedpoint(CommunityredRequstEnt ent) {
      return   post(ent, "http://203.0.113.1:8081/app/mvc/message/getDynamic.json");
    }
    /**
     * Takes the same request entity as getCommunityRedpoint; only the endpoint differs.
     */
    public CommunityredRequstNetEnt removeCommunityRedpoint(CommunityredRequstEnt ent) {
        return   post(ent, "http://203.0.113.1:8081/app/mvc/message/remDynamic.json");
    }
}
