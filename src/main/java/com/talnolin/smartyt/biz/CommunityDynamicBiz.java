/*
 * Community news requests by GET: a paged dynamics list parsed as DynamicListNetEnt, the getType
 * default, and a notice list parsed as NoticeListNetEnt, which is passed explicitly.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.DynamicEnt;
import com.talnolin.smartyt.entity.net.DynamicListNetEnt;
import com.talnolin.smartyt.entity.net.NoticeListNetEnt;

import java.lang.reflect.Type;

/**
 * 小区动态
 */

public class CommunityDynamicBiz extends BaseNetBiz<DynamicEnt> {
    public CommunityDynamicBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return DynamicListNetEnt.class;
    }

    public DynamicListNetEnt getDynamics(int communityId, int page, int rows){
        // The key is communityId here but communityID in getNotices; for example, community 3,
        // page 1 and 20 rows give ?communityId=3&page=1&rows=20.
        String url = "http://203.0.113.1:8081/app/mvc/noti/getNotice.json?communityId="+communityId+"&page="+page+"&rows="+rows;
        return get(url);
    }

    public NoticeListNetEnt getNotices(int communityId){
        String url = "http://203.0.113.1:8081/app/mvc/noti/getNoticeList.json?communityID="+communityId;
        return get(url,NoticeListNetEnt.class);
    }
}
