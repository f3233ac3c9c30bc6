/*
 * Contract for the comment screen: the presenter receives the comment entity to submit, and the
 * view is told only of success, while failures come back through the base view's toast.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.PraiseComplainEnt;

class ComplainCommentContract {
    interface IComplainCommentView extends IBaseLoadingView {
        void submitCommentSuccess();
    }

    interface IComplainCommentPresenter<V extends IComplainCommentView> extends IBasePresenter<V> {
        void submitComment(PraiseComplainEnt praiseComplainEnt);
    }
}
