/*
 * Declares a login check presenter and its view. isLogin only queries the login state. checkLogin
 * also reacts when the user is not logged in. The view must handle that case through notLogin.
 */
package com.talnolin.smartyt.modules.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;

public class LoginCheckContract {

    public interface ILoginCheckPresenter<V extends ILoginCheckView> extends IBasePresenter<V> {
        /**
         * 判断是否登录
         */
        boolean isLogin();

        boolean checkLogin();
    }

    public interface ILoginCheckView extends IBaseLoadingView {
        void notLogin();
    }
}
