/*
 * Presenter for the contact-us screen; it passes the context and view to its base class and holds
 * no resources of its own.
 */
package com.talnolin.smartyt.modules.main.mine.contactus;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;

class ContactUsPresenter extends BasePresenter<ContactUsContract.IContactUsView> implements ContactUsContract.IContactUsPresenter<ContactUsContract.IContactUsView> {

    ContactUsPresenter(Context context, ContactUsContract.IContactUsView view) {
        super(context, view);
    }

    /**
     * Nothing is acquired here, so there is nothing to release.
     */
    @Override
    protected void releaseAll() {

    }

}
