/*
 * Fetches the community list with a GET that carries no query parameters; the reply is parsed into
 * CommunitiesNetEnt, the type getType gives the base class.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.net.CommunitiesNetEnt;

import java.lang.reflect.Type;

/**
 * 小区列表请求
 */

public class CommunityBiz extends BaseNetBiz<CommunityEnt> {
    public CommunityBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return CommunitiesNetEnt.class;
    }

    public CommunitiesNetEnt getCommunities() {
        return get("http://203.0.113.1:8081/app/mvc/room/findCommunity.json");
    }
}
