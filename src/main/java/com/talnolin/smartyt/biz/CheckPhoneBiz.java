/*
 * Phone-related requests: a PhoneEnt is posted to check a number, and a GET sends a message from
 * the logged-in user's phone to another number with a state value. Both replies are parsed as
 * CheckPhoneNetEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.PhoneEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.CheckPhoneNetEnt;

import java.lang.reflect.Type;

public class CheckPhoneBiz extends BaseNetBiz<PhoneEnt> {
    public CheckPhoneBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return CheckPhoneNetEnt.class;
    }

    public CheckPhoneNetEnt getCheckResult(PhoneEnt entity) {
        String url = "http://203.0.113.1:8081/app/mvc/login/checkPhoneForThird.json";
        return post(entity, url);
    }
    public CheckPhoneNetEnt sendMessege(String phone,int state) {
        // Call this only when a user is cached, because userEnt.phoneNum is read without a null
        // check.
        UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
        String url = "http://203.0.113.1:8081/app/mvc/room/sendMessage.json?fromPhoneNum="+userEnt.phoneNum+"&phoneNum="+phone+"&state="+state;
        return get(url);
    }
}
