/*
 * Shows and edits the signed-in user's profile: sex, phone number, avatar, push setting and the
 * WeChat and QQ links. loadData reads a UserEnt from the presenter into userEnt and fills every
 * view from it. Each user action builds a ModifyUserInfoEnt that carries the user id plus the
 * changed value and hands it to the presenter. The presenter's success callbacks then update
 * userEnt and the matching view. Linking a third-party account first authorizes through ShareSDK,
 * whose callbacks may arrive off the main thread, and then asks the presenter to bind the returned
 * open id. Account type 1 means QQ and type 2 means WeChat throughout.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.widget.togglebutton.MMToggleButton;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.GlideCircleTransform;
import com.talnolin.smartyt.common.intf.dialog.PhotoSelectDialog;
import com.talnolin.smartyt.entity.ModifyUserInfoEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone.ModifyPhoneActivity;

import java.util.HashMap;

/**
 * 个人资料
 */
public class UserInfoActivity extends CommonBaseActivity<UserInfoContract.IUserInfoPresenter>
        implements UserInfoContract.IUserInfoView, MMToggleButton.OnToggleChanged,
        PlatformActionListener {
    private static final String TAG = "UserInfoActivity";

    /**
     * Tells the phone-change result apart from photo picker results in onActivityResult.
     */
    private static final int REQUEST_MODIFY_PHONE = 1000;  // 修改手机号码请求码

    @BindView(R.id.tv_user_info_sex)
    TextView sexTv;
    @BindView(R.id.tv_userinfo_phone)
    TextView userPhoneTv;
    @BindView(R.id.iv_userinfo_head)
    ImageView headIv;
    @BindView(R.id.tv_user_info_wx)
    TextView wxCorrelationTv;   // 微信关联状态
    @BindView(R.id.tv_user_info_qq)
    TextView qqCorrelationTv;   // QQ关联状态
    @BindView(R.id.tb_settings_message_push)
    MMToggleButton messagePushTb;

    /**
     * Set in loadData; every click handler and callback reads its id, so it must be loaded before
     * any of them run.
     */
    private UserEnt userEnt;

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    public UserInfoContract.IUserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_info_activity);
    }

    @Override
    public void initViews() {
        // Binding must happen after setContentView, because it looks up the ids in the inflated
        // layout; messagePushTb is null until then.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.personal_info);

        messagePushTb.setOnToggleChanged(this);
    }

    @Override
    public void loadData() {
        // Also runs again after a successful phone change, so every view is refilled from a fresh
        // read of the presenter's user.
        userEnt = presenter.getUserInfo();

        // 设置性别
        updateSex();
        //设置手机号
        userPhoneTv.setText(userEnt.phoneNum);
        // 设置头像
        if (!TextUtils.isEmpty(userEnt.imgPath)) {
            // Loads the avatar cropped to a circle and shows the default head icon while it loads;
            // an empty path skips the request and sets that icon directly.
            Glide.with(this)
                    .load(userEnt.imgPath)
                    .placeholder(R.drawable.icon_userinfo_head)
                    .transform(new GlideCircleTransform(this))
                    .into(headIv);
        } else {
            headIv.setImageResource(R.drawable.icon_userinfo_head);
        }
        // 设置消息推送
        if (userEnt.isPush == 0) {
            // isPush 0 means push is on, so 0 turns the switch on and any other value turns it
            // off.
            messagePushTb.toggleOn();
        } else {
            messagePushTb.toggleOff();
        }
        // 设置微信关联状态
        if (!TextUtils.isEmpty(userEnt.wechtOpenid)) {
            // A non-empty open id counts as linked; the QQ check below works the same way.
            wxCorrelationTv.setText(R.string.already_correlation);
        } else {
            wxCorrelationTv.setText(R.string.not_correlation);
        }
        // 设置QQ关联状态
        if (!TextUtils.isEmpty(userEnt.qqOpenid)) {
            qqCorrelationTv.setText(R.string.already_correlation);
        } else {
            qqCorrelationTv.setText(R.string.not_correlation);
        }
    }

    private void updateSex() {
        // Sex 1 shows man and 2 shows woman; any other value leaves the previous text in sexTv
        // unchanged.
        if (userEnt.sex == 1) {
            sexTv.setText(R.string.man);
        } else if (userEnt.sex == 2) {
            sexTv.setText(R.string.woman);
        }
    }

    /**
     * 修改头像
     */
    @OnClick(R.id.rl_user_info_head)
    public void changeHead(View v) {
        // The dialog starts its picker through this activity, so the result comes back to
        // onActivityResult here.
        PhotoSelectDialog dialog = new PhotoSelectDialog(UserInfoActivity.this) {
            @Override
            public void onStartActivityForResult(Intent intent, int requestCode) {
                UserInfoActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful phone change reloads the page. Every other result, including a
        // cancelled phone change, is passed to PhotoSelectDialog to extract an image path.
        if (requestCode == REQUEST_MODIFY_PHONE && resultCode == RESULT_OK) {
            loadData();
        } else {
            String imagePath = PhotoSelectDialog.getActivityResultPath(UserInfoActivity.this, requestCode, resultCode, data);
            // An empty path means no image was picked, so nothing is uploaded.
            if (!TextUtils.isEmpty(imagePath)) {
                ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
                userInfoEnt.id = String.valueOf(userEnt.id);
                userInfoEnt.localPath = imagePath;
                presenter.modifyHead(userInfoEnt);
            }
        }
    }

    @Override
    public void modifyHeadSuccess(ModifyUserInfoEnt userInfoEnt) {
        // Shows the headImg returned by the upload, not the local file, with the same circle crop
        // and placeholder as loadData.
        Glide.with(this)
                .load(userInfoEnt.headImg)
                .placeholder(R.drawable.icon_userinfo_head)
                .transform(new GlideCircleTransform(this))
                .into(headIv);
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.rl_user_info_sex)
    public void modifySex(View v) {
        SelectSexDialog dialog = new SelectSexDialog(UserInfoActivity.this);
        dialog.setOnSelectSexListener(new SelectSexDialog.OnSelectSexListener() {
            @Override
            public void onSelectSex(int sex) {
                // Sex is sent as a string; for example, a tap on the woman entry sends sex "2".
                ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
                userInfoEnt.id = String.valueOf(userEnt.id);
                userInfoEnt.sex = String.valueOf(sex);
                presenter.modifySex(userInfoEnt);
            }
        });
        dialog.show();

    }

    @Override
    public void modifySexSuccess(ModifyUserInfoEnt userInfoEnt) {
        // Parses the string back, so "2" becomes 2 and updateSex shows woman; a non-numeric value
        // throws NumberFormatException.
        userEnt.sex = Integer.parseInt(userInfoEnt.sex);
        updateSex();
    }

    /**
     * 绑定微信
     */
    @OnClick(R.id.rl_user_info_wx)
    public void bindWX(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.dialog_title)
                .setNegativeButton(R.string.cancel, null);

        // The confirm action depends on the current link state: an empty open id offers binding,
        // and any other value offers unbinding.
        if (TextUtils.isEmpty(userEnt.wechtOpenid)) {
            // 绑定微信
            builder.setMessage(R.string.dialog_bind_weixin)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShareSDK.initSDK(UserInfoActivity.this);
                            Platform wechat = ShareSDK.getPlatform(UserInfoActivity.this, Wechat.NAME);
                            // 关闭sso授权
                            wechat.SSOSetting(true);
                            // 判断微信是否安装
                            if (!wechat.isClientValid()) {
                                showToast(R.string.wechat_not_install);
                            }
                            authorize(wechat);
                            dialog.dismiss();
                        }
                    });
        } else {
            // 解除绑定微信
            builder.setMessage(R.string.dialog_unbind_weixin)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
                            userInfoEnt.id = String.valueOf(userEnt.id);
                            // Type 2 marks WeChat, which matches the value onComplete assigns
                            // after a WeChat authorization.
                            userInfoEnt.type = String.valueOf(2);
                            presenter.unbindThreeAccount(userInfoEnt);
                            dialog.dismiss();
                        }
                    });
        }

        builder.create().show();
    }

    /**
     * 绑定QQ
     */
    @OnClick(R.id.rl_user_info_qq)
    public void bindQQ(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.dialog_title)
                .setNegativeButton(R.string.cancel, null);

        if (TextUtils.isEmpty(userEnt.qqOpenid)) {
            // 绑定QQ
            builder.setMessage(R.string.dialog_bind_qq)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ShareSDK.initSDK(UserInfoActivity.this);
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            // 关闭sso授权
                            qq.SSOSetting(true);
                            authorize(qq);
                            dialog.dismiss();
                        }
                    });
        } else {
            // 解除绑定QQ
            builder.setMessage(R.string.dialog_unbind_qq)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
                            userInfoEnt.id = String.valueOf(userEnt.id);
                            // Type 1 marks QQ for the unbind request.
                            userInfoEnt.type = String.valueOf(1);
                            presenter.unbindThreeAccount(userInfoEnt);
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }

    private void authorize(Platform plat) {
        if (plat != null) {
            // Routes the authorization result back to this activity's onComplete, onError or
            // onCancel.
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            // showUser(null) starts the request whose outcome arrives through those callbacks.
            plat.showUser(null);
            plat.removeAccount(true);
        }
    }

    @Override
    public void bindThreeAccountSuccess(ModifyUserInfoEnt userInfoEnt) {
        // The type decides which link to update; any type other than 1 or 2 changes nothing.
        int type = Integer.parseInt(userInfoEnt.type);
        if (type == 2) {
            this.userEnt.wechtOpenid = userInfoEnt.openId;
            wxCorrelationTv.setText(R.string.already_correlation);
        } else if (type == 1) {
            this.userEnt.qqOpenid = userInfoEnt.openId;
            qqCorrelationTv.setText(R.string.already_correlation);
        }
    }

    @Override
    public void unbindThreeAccountSuccess(ModifyUserInfoEnt userInfoEnt) {
        int type = Integer.parseInt(userInfoEnt.type);
        if (type == 2) {
            // Stores whatever openId the response carries; bindWX and bindQQ then treat the
            // account as linked only if that value is non-empty.
            this.userEnt.wechtOpenid = userInfoEnt.openId;
            wxCorrelationTv.setText(R.string.not_correlation);
        } else if (type == 1) {
            this.userEnt.qqOpenid = userInfoEnt.openId;
            qqCorrelationTv.setText(R.string.not_correlation);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        MMLog.dt(TAG, "获取三方信息成功：action=" + action);
        // Only this action value goes on to binding; other completed actions are just logged.
        if (action == 8) {
            // 获取用户
            PlatformDb platformDb = platform.getDb();
            final ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
            userInfoEnt.id = String.valueOf(this.userEnt.id);
            userInfoEnt.openId = platformDb.getUserId();
            // Maps the platform name to the account type; for any other platform, type stays
            // unset.
            if (QQ.NAME.equals(platformDb.getPlatformNname())) {
                userInfoEnt.type = String.valueOf(1);
            } else if (Wechat.NAME.equals(platformDb.getPlatformNname())) {
                userInfoEnt.type = String.valueOf(2);
            }
            // 该方法产生的消息可能不在主线程
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.bindThreeAccount(userInfoEnt);
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        MMLog.et(TAG, throwable, "获取三方信息失败：action=" + action);
        // The toast is posted to the UI thread, as in onCancel, because this callback can arrive
        // on another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.bind_error);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        MMLog.dt(TAG, "获取三方信息取消：action=" + action);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.bind_cancel);
            }
        });

    }

    /**
     * 修改电话
     */
    @OnClick(R.id.rl_modify_phone)
    public void modifyPhone(View v) {
        Intent intent = new Intent(this, ModifyPhoneActivity.class);
        // Passes the whole UserEnt as an extra; when the result is RESULT_OK, onActivityResult
        // reloads the page.
        intent.putExtra("user", userEnt);
        startActivityForResult(intent, REQUEST_MODIFY_PHONE);
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.rl_modify_password)
    public void modifyPassword(View v) {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        // Started without a result, so nothing here refreshes after the password changes.
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initViews never ran. Unbinding before super clears
        // the view fields and click listeners first.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onToggle(boolean isUser, boolean on) {
        // Only changes flagged as made by the user are sent to the presenter.
        if (isUser) {
            int isPush;
            if (on) {
                // The encoding is inverted: switching on sends isPush "0", and switching off sends
                // "1".
                isPush = 0;
            } else {
                isPush = 1;
            }
            ModifyUserInfoEnt userInfoEnt = new ModifyUserInfoEnt();
            userInfoEnt.id = String.valueOf(userEnt.id);
            userInfoEnt.isPush = String.valueOf(isPush);
            presenter.modifyIsPush(userInfoEnt);
        }
    }

    @Override
    public void modifyIsPushFinish(boolean result, ModifyUserInfoEnt userInfoEnt) {
        // Nothing changes on success, since the switch already shows the state the user chose.
        if (!result) {
            // Put the switch back: 0 (on) was sent, so it goes off again, and the reverse.
            if (Integer.parseInt(userInfoEnt.isPush) != 0) {
                messagePushTb.toggleOn();
            } else {
                messagePushTb.toggleOff();
            }
        }
    }
}
