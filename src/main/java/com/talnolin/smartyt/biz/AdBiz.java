/*
 * Fetches the advertisement list for a community by GET; the base class parses the reply into
 * AdListNetEnt, the type returned by getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.AdEnt;
import com.talnolin.smartyt.entity.net.AdListNetEnt;

import java.lang.reflect.Type;

public class AdBiz extends BaseNetBiz<AdEnt> {
    public AdBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return AdListNetEnt.class;
    }

    public AdListNetEnt getAdList(int communityId) {
        // The community id is appended as a decimal query value; for example, 7 gives
        // ...getAdList.json?communityID=7.
        String url = "http://203.0.113.1:8081/app/mvc/ad/getAdList.json?communityID=" + communityId;
        return get(url);
    }

}
