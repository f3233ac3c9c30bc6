/*
 * Pairs the member details screen with its presenter. The presenter's only operation is
 * deleteMember, and the view learns that a deletion finished through deleteMemberSuccess. It also
 * inherits loading callbacks from IBaseLoadingView.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomMemberEnt;

public class MemberDetailsContract {
    public interface IMemberDetailsView extends IBaseLoadingView {

        void deleteMemberSuccess(RoomMemberEnt roomMemberEnt);


    }

    interface IMemberDetailsPresenter<V extends MemberDetailsContract.IMemberDetailsView> extends IBasePresenter<V> {

        void deleteMember(RoomMemberEnt roomMemberEnt);

    }
}
