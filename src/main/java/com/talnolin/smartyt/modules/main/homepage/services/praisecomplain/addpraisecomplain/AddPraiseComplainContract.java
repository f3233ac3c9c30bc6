/*
 * Defines the presenter and view contracts for the praise and complaint screen: the presenter
 * loads subject types and submits an entry, and the view gets each result through a matching
 * callback.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.net.SubjectTypeListNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

class AddPraiseComplainContract {
    /**
     * Extends the input rule presenter, which supplies the checkPhoneOrTel the activity calls
     * before submitting.
     */
    interface IAddPraiseComplainPresenter<V extends IAddPraiseComplainView> extends InputRuleContract.IInputRulePresenter<V>{
        /** 投诉建议类型接口 */
        void loadSubjectType();
        /** 提交投诉 */
        void submitPraiseComplain(PraiseComplainEnt praiseComplainEnt);
    }

    interface IAddPraiseComplainView extends IBaseLoadingView {
        /** 加载投诉建议类型 */
        void loadSubjectTypeFinish(SubjectTypeListNetEnt.AllTypeEnt allTypeEnt);
        /** 提交投诉 */
        void submitPraiseComplainFinish(boolean success, String msg);
    }
}
