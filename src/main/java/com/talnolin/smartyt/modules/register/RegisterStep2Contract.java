/*
 * Declares registration step two's contract. The presenter also carries the shared input rules and
 * takes a UserEnt to register, and the view is told the outcome through registerFinish with a
 * success flag and message.
 */
package com.talnolin.smartyt.modules.register;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

/**
 * 注册第二步契约
 *
 */

class RegisterStep2Contract {

    interface IRegisterStep2Presenter<V extends IRegisterStep2View> extends InputRuleContract.IInputRulePresenter<V> {

        void register(UserEnt userEnt);

    }

    interface IRegisterStep2View extends IBaseLoadingView {

        void registerFinish(boolean success, String msg);

    }

}
