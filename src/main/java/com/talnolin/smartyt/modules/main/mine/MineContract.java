/*
 * Pairs a view and a presenter for the mine screen; both extend the login-check contract, and the
 * presenter adds reads of the cached user and push flags.
 */
package com.talnolin.smartyt.modules.main.mine;

import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.modules.base.LoginCheckContract;

class MineContract {

    interface IMineView extends LoginCheckContract.ILoginCheckView {}

    interface IMinePresenter<V extends IMineView> extends LoginCheckContract.ILoginCheckPresenter<V> {
        UserEnt getUserInfo();
        PushEnt getUserpush();
    }

}
