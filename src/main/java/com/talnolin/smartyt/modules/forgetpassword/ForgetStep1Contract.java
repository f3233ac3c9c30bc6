/*
 * Contract for the security-check step, used by both ForgetStep0Fragment and ForgetStep1Fragment:
 * the presenter adds an auth-code request to the validation rules from InputRuleContract.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

class ForgetStep1Contract {

    interface IForgetStep1View extends IBaseLoadingView {

        /**
         * Called after a successful code request; both fragments start their resend countdown
         * here.
         */
        void sendAuthCodeSuccess();
    }

    interface IForgetStep1Presenter<V extends IForgetStep1View> extends
        InputRuleContract.IInputRulePresenter<V> {

        void sendAuthCode(UserEnt userEnt);
    }
}
