/*
 * Declares the contract for verifying the old phone. The presenter requests a code and checks it,
 * and the view is told when the code was sent and when the check passed.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

/**
 * ClassName: SafeAuthContract
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */
class SafeAuthContract {

    interface ISafeAuthView extends IBaseLoadingView {
        void getAuthCodeSuccess();
        void checkOldPhoneCodePass();
    }

    interface ISafeAuthPresenter<V extends ISafeAuthView> extends InputRuleContract.IInputRulePresenter<V> {
        void getAuthCode(UserEnt userEnt);
        void checkOldPhoneCode(UserEnt userEnt);
    }
}
