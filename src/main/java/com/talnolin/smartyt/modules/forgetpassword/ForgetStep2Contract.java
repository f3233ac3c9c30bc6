/*
 * Contract for the password step: the presenter keeps the input-rule checks and adds
 * modifyPassword, and the view is notified when it succeeds.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

class ForgetStep2Contract {

    interface IForgetStep2View extends IBaseLoadingView {
        /**
         * Callback for a successful modifyPassword.
         */
        void modifyPasswordSuccess();
    }

    interface IForgetStep2Presenter<V extends IForgetStep2View> extends
        InputRuleContract.IInputRulePresenter<V> {

        void modifyPassword(UserEnt userEnt);
    }
}
