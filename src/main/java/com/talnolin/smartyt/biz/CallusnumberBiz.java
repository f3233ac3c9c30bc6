/*
 * Fetches the contact-us details with a GET that carries no parameters; the reply is parsed into
 * CallusNumberNetEnt, the type named by getType, from the settings module package.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.CallnumberEnt;
import com.talnolin.smartyt.modules.main.mine.settings.CallusNumberNetEnt;

import java.lang.reflect.Type;

/**
 * get phone number
 */

public class CallusnumberBiz extends BaseNetBiz<CallnumberEnt> {
    public CallusnumberBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return CallusNumberNetEnt.class;
    }

    public CallusNumberNetEnt getCallusnumber() {
        return get("http://203.0.113.1:8081/app/mvc/aboutHelp/contactUs.json");
    }
}
