/*
 * Pairs the remark editing screen with its package-private presenter contract. The presenter takes
 * the edited member through modifyRemark, and the view receives the outcome in modifyRemarkFinish
 * as a success flag plus a message.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomMemberEnt;

class ModifyRemarkContract {

    interface IModifyRemarkView extends IBaseLoadingView {

        void modifyRemarkFinish(boolean success, String errMsg);
    }

    interface IModifyRemarkPresenter<V extends ModifyRemarkContract.IModifyRemarkView> extends IBasePresenter<V> {

        void modifyRemark(RoomMemberEnt roomMemberEnt);
    }
}
