/*
 * Settings screen that asks SettingsPresenter for the contact phone number when it loads, shows
 * the number, and sends taps to help, the service protocols, the dialer or logout. The presenter
 * reports back through getCallusNumberSuccess, which stores the number in contactNumber. A later
 * tap on the contact row dials that stored number; until it arrives, the same tap asks the
 * presenter again. Umeng analytics is told of each resume and pause.
 */
package com.talnolin.smartyt.modules.main.mine.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.modules.main.mine.about.ServiceProtocolsActivity;
import com.talnolin.smartyt.modules.main.mine.help.HelpActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置：帮助、服务协议、联系我们、退出登录
 */
public class SettingsActivity extends CommonBaseActivity<SettingsContract.ISettingsPresenter>
        implements SettingsContract.ISettingsView, View.OnClickListener {

    private TextView contactNumberTv;
    /**
     * Stays null until getCallusNumberSuccess runs. The contact-us click checks it to choose
     * between fetching the number again and dialing it.
     */
    private String contactNumber;

    @Override
    public SettingsContract.ISettingsPresenter createPresenter() {
        // The activity passes itself both as the context and as the view, so the presenter's
        // results and toasts come back to this screen.
        return new SettingsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
    }

    @Override
    public void initViews() {
        setTitle(R.string.settings);
        contactNumberTv = (TextView) findViewById(R.id.tv_settings_contact_number);
        findViewById(R.id.tv_settings_help).setOnClickListener(this);
        findViewById(R.id.tv_settings_service_protocols).setOnClickListener(this);
        findViewById(R.id.rl_settings_contact_us).setOnClickListener(this);
        findViewById(R.id.btn_settings_logout).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The call is asynchronous. The number arrives later through getCallusNumberSuccess, or a
        // toast appears if the request fails.
        presenter.getCallusNumber();
    }

    @Override
    public void getCallusNumberSuccess(String number) {
        contactNumber = number;
        contactNumberTv.setText(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settings_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tv_settings_service_protocols:
                startActivity(new Intent(this, ServiceProtocolsActivity.class));
                break;
            case R.id.rl_settings_contact_us:
                // 号码未取到时重新获取
                if (TextUtils.isEmpty(contactNumber)) {
                    presenter.getCallusNumber();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNumber)));
                }
                break;
            case R.id.btn_settings_logout:
                // The presenter only clears the cached login; finish then leaves the settings
                // screen.
                presenter.logout();
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng tracking is paired: this onResume call is matched by the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
