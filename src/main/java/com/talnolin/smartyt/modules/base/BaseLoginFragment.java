/*
 * A base fragment that answers the login check view's notLogin callback by opening LoginActivity
 * for a result.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Intent;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.modules.login.LoginActivity;

public abstract class BaseLoginFragment<P extends IBasePresenter> extends CommonBaseFragment<P> implements LoginCheckContract.ILoginCheckView {
    @Override
    public void notLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("login_type", 1);
        // A subclass can match request code 100 in onActivityResult to react when LoginActivity
        // returns. The login_type extra is sent as 1.
        startActivityForResult(intent, 100);
    }
}
