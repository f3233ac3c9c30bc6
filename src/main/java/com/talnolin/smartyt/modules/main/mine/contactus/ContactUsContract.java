/*
 * Declares the view and presenter interfaces for the contact-us screen; neither adds anything to
 * the loading-view and base-presenter contracts it extends.
 */
package com.talnolin.smartyt.modules.main.mine.contactus;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;

class ContactUsContract {

    interface IContactUsView extends IBaseLoadingView {

    }

    interface IContactUsPresenter<V extends IContactUsView> extends IBasePresenter<V> {

    }
}
