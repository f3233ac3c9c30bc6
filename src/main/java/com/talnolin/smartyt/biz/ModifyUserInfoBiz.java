/*
 * Sends profile changes to the server: avatar, sex, push setting, and binding or unbinding a
 * third-party account. Each method posts the same ModifyUserInfoEnt to its own endpoint and casts
 * the base-class result to ModifyUserInfoNetEnt, the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.ModifyUserInfoEnt;
import com.talnolin.smartyt.entity.net.ModifyUserInfoNetEnt;

import java.lang.reflect.Type;

public class ModifyUserInfoBiz extends BaseNetBiz<ModifyUserInfoEnt> {
    public ModifyUserInfoBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return ModifyUserInfoNetEnt.class;
    }

    public ModifyUserInfoNetEnt modifyHead(ModifyUserInfoEnt userInfoEnt){
        return (ModifyUserInfoNetEnt) post(userInfoEnt, "http://203.0.113.10:8081/app/mvc/user/updHeadimg.json");
    }

    public ModifyUserInfoNetEnt modifySex(ModifyUserInfoEnt userInfoEnt){
        return (ModifyUserInfoNetEnt) post(userInfoEnt, "http://203.0.113.10:8081/app/mvc/user/updSex.json");
    }
    public ModifyUserInfoNetEnt modifyIsPush(ModifyUserInfoEnt userInfoEnt){
        return (ModifyUserInfoNetEnt) post(userInfoEnt, "http://203.0.113.10:8081/app/mvc/user/updPush.json");
    }
    /**
     * Binding and unbinding go to the login endpoints rather than the user endpoints, but they
     * return the same response type.
     */
    public ModifyUserInfoNetEnt bindThreeAccount(ModifyUserInfoEnt userInfoEnt){
        return (ModifyUserInfoNetEnt) post(userInfoEnt, "http://203.0.113.10:8081/app/mvc/login/bandThirdforId.json");
    }
    public ModifyUserInfoNetEnt unbindThreeAccount(ModifyUserInfoEnt userInfoEnt){
        return (ModifyUserInfoNetEnt) post(userInfoEnt, "http://203.0.113.10:8081/app/mvc/login/unBandThird.json");
    }
}
