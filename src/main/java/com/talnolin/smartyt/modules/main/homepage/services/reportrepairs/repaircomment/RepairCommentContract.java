package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RepairEnt;

/**
 * 报修评论界面的契约类
 */
class RepairCommentContract {
    /**
     * 报修评论View层
     */
    interface IRepairCommentView extends IBaseLoadingView {
        /**
         * 提交评论内容成功
         */
        void submitCommentSuccess();
    }

    /**
     * 报修评论Presenter层
     */
    interface IRepairCommentPresenter<V extends IRepairCommentView> extends IBasePresenter<V> {
        /**
         * 提交评论内容
         */
        void submitComment(RepairEnt repairEnt);
    }
}
