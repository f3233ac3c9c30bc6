/*
 * Declares the two sides of the login screen: the view callbacks through which results are
 * reported, and the presenter operations the view calls. The presenter extends the input-rule
 * presenter, which supplies the phone and password checks.
 */
package com.talnolin.smartyt.modules.login;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

/**
 * 登录接口
 *
 */
public class LoginContract {

    /**
     * 登录界面view层交互
     */
    public interface ILoginView extends IBaseLoadingView {

        /**
         * 登录完成
         *
         * @param result
         */
        void loginFinish(boolean result);

        void loginPushFinish(PushEnt result);

        void cancelPushFinish(boolean result);

        /**
         * 用户锁定
         */
        void userLocked();

        /**
         * Reports a third-party login; userEnt carries the third-party identity so a failed match
         * can go on to registration.
         */
        void loginFromThreeFinish(boolean result, UserEnt userEnt);
    }


    /**
     * 登录界面presenter层交互
     */
    interface ILoginPresenter<V extends ILoginView> extends InputRuleContract.IInputRulePresenter<V> {
        void login(UserEnt userEnt);

        void loginFromThree(UserEnt userEnt);

        void saveUserInfo(UserEnt userEnt);

        /**
         * readUserInfo is read only when this returns true, as initViews checks before reading.
         */
        boolean isRemember();

        void cleanUser();

        UserEnt readUserInfo();

        void loginPush(int phone);

        void cancelPush(int bindcode, String regId);
    }

}
