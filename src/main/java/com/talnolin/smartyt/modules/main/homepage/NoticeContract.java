/*
 * Splits the notice ticker into two sides. The presenter fetches notices and starts or stops
 * cycling through them. The view receives the whole list once and then one notice per tick.
 */
package com.talnolin.smartyt.modules.main.homepage;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.DynamicEnt;

import java.util.List;

/**
 * 通知的MVP约定
 */
public class NoticeContract {

    interface INoticePresenter<V extends INoticeView> extends IBasePresenter<V> {
        //请求通知元素
        void loadNotice();

        void stopTurning();

        void startTurning();
    }

    interface INoticeView extends IBaseView {
        //通知请求成功
        void loadNoticeSuccess(List<DynamicEnt> data);
        //显示下一条
        void showNextNotice(DynamicEnt next);
    }

}
