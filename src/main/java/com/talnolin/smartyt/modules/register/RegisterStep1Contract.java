package com.talnolin.smartyt.modules.register;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

/**
 * 注册第一步契约
 *
 */

class RegisterStep1Contract {

    /**
     * Presenter for the phone and SMS code step. Input checks such as checkPhone come from the
     * input rule presenter.
     */
    interface IRegisterStep1Presenter<V extends IRegisterStep1View> extends InputRuleContract.IInputRulePresenter<V> {

        /**
         * 获取验证码
         */
        void sendAuthCode(UserEnt userEnt);

        /**
         * 检测验证码
         *
         * @param userEnt 含验证码和手机号
         */
        void checkAuthCode(UserEnt userEnt);

    }

    /**
     * Callbacks arrive on the main thread, and only while the view is still attached to the
     * presenter.
     */
    interface IRegisterStep1View extends IBaseLoadingView {

        /**
         * 获取短信验证码结果
         *
         * @param success true发送成功，false发送失败
         * @param msg     结果文本说明
         */
        void sendAuthCodeFinish(boolean success, String msg);

        /**
         * 检查验证码结果
         *
         * @param success true正确，false失败
         * @param msg     结果文本说明
         */
        void checkAuthCodeFinish(boolean success, String msg);

    }

}
