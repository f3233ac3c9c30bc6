/*
 * Asks the server to remove push reminders of a given type for a user: it builds a CancelPushEnt,
 * posts it, and parses the reply as CancelPushNetEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.CancelPushEnt;
import com.talnolin.smartyt.entity.CancelPushNetEnt;

import java.lang.reflect.Type;

/**
 * 取消推送
 */

public class CancelPushBiz extends BaseNetBiz<BaseEntity> {
    public CancelPushBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return CancelPushNetEnt.class;
    }

    public CancelPushNetEnt cancelPush(int userId, String type){
        CancelPushEnt ent = new CancelPushEnt()  ;
        // accountId is a string field, so the int id is converted by concatenation; for example,
        // 42 becomes "42".
        ent.accountId=userId+"";
        ent.type=type;
        return post(ent, "http://203.0.113.1:8081/app/mvc/message/removeRemidnd.json");
    }
}
