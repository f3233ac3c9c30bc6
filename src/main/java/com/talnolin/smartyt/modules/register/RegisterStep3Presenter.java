/*
 * Step 3 presenter that inherits owner room loading from OwnerRoomPresenter; its releaseAll only
 * delegates to the base class and adds no cleanup of its own.
 */
package com.talnolin.smartyt.modules.register;

import android.content.Context;

import com.talnolin.smartyt.modules.base.OwnerRoomPresenter;

/**
 * 注册成功后页面的Presenter
 */

public class RegisterStep3Presenter extends OwnerRoomPresenter<RegisterStep3Contract.IRegisterStep3View>
        implements RegisterStep3Contract.IRegisterStep3Presenter<RegisterStep3Contract.IRegisterStep3View> {

    public RegisterStep3Presenter(Context context, RegisterStep3Contract.IRegisterStep3View view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        super.releaseAll();
    }
}
