/*
 * Supplies the mine screen's login checks through LoginCheckPresenter and answers user and push
 * queries straight from LoginCacheBiz using the presenter's context, keeping no state of its own.
 */
package com.talnolin.smartyt.modules.main.mine;

import android.content.Context;

import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

class MinePresenter
        extends LoginCheckPresenter<MineContract.IMineView>
        implements MineContract.IMinePresenter<MineContract.IMineView> {

    MinePresenter(Context context, MineContract.IMineView view) {
        super(context, view);
    }

    /**
     * Nothing to release, because no requests or listeners are held here.
     */
    @Override
    protected void releaseAll() {
    }

    @Override
    public UserEnt getUserInfo() {
        return LoginCacheBiz.getUserInfo(context);
    }
    @Override
    public PushEnt getUserpush() {
        return LoginCacheBiz.getUserPush(context);
    }
}
