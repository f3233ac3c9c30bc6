/*
 * Declares the view and presenter sides of the member-manager screen. The presenter loads by room
 * and answers through the view callbacks, either with all three lists at once or with only the
 * history records.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.RoomMemberManagerEnt;

import java.util.List;

/**
 * 房间成员管理：正式成员、新成员申请和往期记录
 */
public class RoomMemberManagerContract {

    public interface IRoomMemberManagerView extends IBaseLoadingView {

        /**
         * 三个列表加载完成，任一列表可能为null
         */
        void loadManagerInfoFinish(RoomMemberManagerEnt roomMemberManagerEnt);

        /**
         * 只加载往期记录时的回调
         */
        void loadManagerInfoHistoryFinish(List<RoomMemberEnt> historyRecords);
    }

    public interface IRoomMemberManagerPresenter<V extends IRoomMemberManagerView> extends IBasePresenter<V> {

        /**
         * Loads all three lists for the room and reports them through loadManagerInfoFinish.
         */
        void loadManagerInfo(RoomEnt roomEnt);

        void loadPraiseComplains(int type);
    }
}
