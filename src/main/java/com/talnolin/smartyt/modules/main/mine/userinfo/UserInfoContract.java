/*
 * Pairs the view and presenter interfaces of the user info screen. The presenter supplies the
 * stored user, takes change requests as ModifyUserInfoEnt values, and reports outcomes through the
 * view's callbacks, one for each kind of request.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.ModifyUserInfoEnt;
import com.talnolin.smartyt.entity.UserEnt;

class UserInfoContract {

    /**
     * The callbacks report success only, except the push callback, which also reports failure so
     * the switch can be restored.
     */
    interface IUserInfoView extends IBaseLoadingView {
        void modifyHeadSuccess(ModifyUserInfoEnt userInfoEnt);

        void modifySexSuccess(ModifyUserInfoEnt userInfoEnt);

        void bindThreeAccountSuccess(ModifyUserInfoEnt userInfoEnt);

        void unbindThreeAccountSuccess(ModifyUserInfoEnt userInfoEnt);

        void modifyIsPushFinish(boolean result, ModifyUserInfoEnt userInfoEnt);

    }

    /**
     * Generic over the type of view it is attached to.
     */
    interface IUserInfoPresenter<V extends UserInfoContract.IUserInfoView> extends IBasePresenter<V> {
        UserEnt getUserInfo();

        void modifyHead(ModifyUserInfoEnt userInfoEnt);

        void modifySex(ModifyUserInfoEnt userInfoEnt);

        void bindThreeAccount(ModifyUserInfoEnt userInfoEnt);

        void unbindThreeAccount(ModifyUserInfoEnt userInfoEnt);

        void modifyIsPush(ModifyUserInfoEnt userInfoEnt);
    }
}
