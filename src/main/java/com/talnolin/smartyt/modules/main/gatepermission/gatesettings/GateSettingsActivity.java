/*
 * Screen with three on/off switches for gate key settings, each backed by a value in
 * GateSettingsConfig. initViews binds the views, sets each switch from its stored value and only
 * then attaches listeners. Those listeners write back only changes the user makes. The activity
 * itself listens to the first switch, anonymous listeners handle the other two, and the
 * ButterKnife unbinder taken in initViews is released in onDestroy.
 */
package com.talnolin.smartyt.modules.main.gatepermission.gatesettings;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.widget.togglebutton.MMToggleButton;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.modules.main.gatepermission.GateSettingsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 门禁钥匙设置Activity
 */
public class GateSettingsActivity extends CommonBaseActivity implements MMToggleButton.OnToggleChanged {

    /* 摇摇即开开关 */
    @BindView(R.id.tb_open_shark_it_off)
    MMToggleButton sharkItOffTb;
    @BindView(R.id.tb_open_shake_it_off)
    MMToggleButton shakeItOffTb;
    @BindView(R.id.tb_open_voice_it_off)
    MMToggleButton voiceItOffTb;

    /**
     * Set by ButterKnife.bind in initViews and released in onDestroy; it stays null if initViews
     * never ran.
     */
    private Unbinder unbinder;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used, because settings are read and written directly through
        // GateSettingsConfig.
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind in initViews looks up the toggle
        // ids.
        setContentView(R.layout.gate_settings_activity);
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        // Binding must come first, because the toggle fields are null until then.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.gate_settings);
        // The stored state is applied before the listener is attached, and the listeners also
        // ignore non-user changes, so restoring a value never writes it back.
        if (GateSettingsConfig.isOpenShark(this)) {
            sharkItOffTb.toggleOn();
        } else {
            sharkItOffTb.toggleOff();
        }
        sharkItOffTb.setOnToggleChanged(this);
        if (GateSettingsConfig.isOpenShake(this)) {
            shakeItOffTb.toggleOn();
        } else {
            shakeItOffTb.toggleOff();
        }
        shakeItOffTb.setOnToggleChanged(new MMToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isUser, boolean on) {
                // isUser is false for changes made from code, such as the toggleOn and toggleOff
                // calls above.
                if (isUser) {
                   GateSettingsConfig.setOpenShake(GateSettingsActivity.this,on);
                }
            }
        });
        if (GateSettingsConfig.isOpenVoice(this)) {
            voiceItOffTb.toggleOn();
        } else {
            voiceItOffTb.toggleOff();
        }
        voiceItOffTb.setOnToggleChanged(new MMToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isUser, boolean on) {
                if (isUser) {
                    GateSettingsConfig.setOpenVoice(GateSettingsActivity.this,on);
                }
            }
        });
    }

    /**
     * Nothing to load, since all state comes from GateSettingsConfig in initViews.
     */
    @Override
    public void loadData() {

    }


    /**
     * Serves only sharkItOffTb, the one button this activity is registered on.
     */
    @Override
    public void onToggle(boolean isUser, boolean on) {
        if (isUser) {//  如果是用户操作的开关按钮，则再去修改值。
            GateSettingsConfig.setOpenShark(this, on);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when initViews never ran, so there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
