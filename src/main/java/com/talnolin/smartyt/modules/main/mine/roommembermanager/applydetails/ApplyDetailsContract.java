/*
 * Declares the two-way contract: the presenter submits an approval or a refusal for a
 * RoomMemberEnt, and the view gets a success callback for each, on top of the base loading-view
 * operations.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomMemberEnt;

public class ApplyDetailsContract {

    public interface IApplyDetailsView extends IBaseLoadingView{

        void approvalPassSuccess();

        void refusedApplySuccess();
    }

    interface IApplyDetailsPresenter<V extends  IApplyDetailsView> extends IBasePresenter<V>{

        void approvalPass(RoomMemberEnt roomMemberEnt);

        void refusedApply(RoomMemberEnt roomMemberEnt);

    }


}
