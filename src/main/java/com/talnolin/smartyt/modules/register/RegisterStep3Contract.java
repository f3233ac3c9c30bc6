/*
 * Marker interfaces that give step 3's view and presenter the owner room contract's methods
 * unchanged, adding nothing.
 */
package com.talnolin.smartyt.modules.register;

import com.talnolin.smartyt.modules.base.OwnerRoomContract;

/**
 * 注册成功页面Contract
 */

class RegisterStep3Contract {

    interface IRegisterStep3View extends OwnerRoomContract.IOwnerRoomView {

    }

    interface IRegisterStep3Presenter<V extends OwnerRoomContract.IOwnerRoomView>
            extends OwnerRoomContract.IOwnerRoomPresenter<V> {

    }
}
