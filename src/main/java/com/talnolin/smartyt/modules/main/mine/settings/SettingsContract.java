/*
 * Declares the settings contract: the presenter fetches the contact number and logs out, and the
 * view gets the number back through getCallusNumberSuccess.
 */
package com.talnolin.smartyt.modules.main.mine.settings;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;

/**
 * 设置
 */
class SettingsContract {

    interface ISettingsView extends IBaseLoadingView {
        void getCallusNumberSuccess(String number);
    }

    interface ISettingsPresenter<V extends ISettingsView> extends IBasePresenter<V> {
        void getCallusNumber();

        void logout();
    }
}
