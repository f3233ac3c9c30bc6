/*
 * Declares the splash screen's view, which adds no methods, and a presenter that reports whether
 * this is the first start.
 */
package com.talnolin.smartyt.modules.logo;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;

class LogoContract {
    interface ILogoView extends IBaseView {
    }

    interface ILogoPresenter<V extends ILogoView> extends IBasePresenter<V> {
        boolean checkIsFirstUse();
    }
}
