/*
 * Declares the contract for confirming a new phone number. The presenter requests a code and
 * submits the change, and it reports each success back to the view through the matching callback.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

/**
 * ClassName: AuthNewPhoneContract
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */
class AuthNewPhoneContract {

    interface IAuthNewPhoneView extends IBaseLoadingView {
        void getAuthCodeSuccess();
        void modifyPhoneSuccess();
    }

    interface IAuthNewPhonePresenter<V extends IAuthNewPhoneView> extends InputRuleContract.IInputRulePresenter<V> {
        void getAuthCode(UserEnt userEnt);
        void modifyPhone(UserEnt userEnt);
    }

}
