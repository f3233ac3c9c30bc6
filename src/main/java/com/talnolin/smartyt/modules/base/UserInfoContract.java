/*
 * Declares the presenter contract for reading the cached login user, refreshing it, and marking it
 * attested after a room binding.
 */
package com.talnolin.smartyt.modules.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.UserEnt;

public class UserInfoContract {

    public interface IUserInfoPresenter<V extends IBaseView> extends IBasePresenter<V> {

        UserEnt getUserInfo();  //获取登录用户信息

        void updateUserInfo();

        void ownerBindRoomUpdateInfo();  //业主绑定房间更新用户认证状态
    }


}
