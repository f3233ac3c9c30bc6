/*
 * Splash presenter that answers the first-use check by delegating to StartPageBiz with its
 * context. It holds no subscriptions, so releaseAll has nothing to dispose.
 */
package com.talnolin.smartyt.modules.logo;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.mis.mmsdk.common.component.welcomepage.biz.StartPageBiz;

class LogoPresenter extends BasePresenter<LogoContract.ILogoView> implements LogoContract.ILogoPresenter<LogoContract.ILogoView> {

    LogoPresenter(Context context, LogoContract.ILogoView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {

    }

    @Override
    public boolean checkIsFirstUse() {
        return StartPageBiz.isFirstStarted(context);
    }
}
