/*
 * Shows the mine tab: a login prompt when the presenter reports no login, otherwise a profile card
 * filled from the cached user. Views are bound in onViewCreated. onStart and onResume then refresh
 * the profile, log in again with the cached user and request push flags. loginPushFinish turns
 * each flag into the visibility of one of the _new badge views. Taps on the room, payment, repair
 * and complaint entries cancel the matching push key before opening their screen. The fragment
 * also listens on EventBus for push events, keeps the stop-car database open for its lifetime, and
 * handles update checks and app sharing.
 */
package com.talnolin.smartyt.modules.main.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.entity.ShareEntity;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.GlideCircleTransform;
import com.talnolin.smartyt.dao.StopCarPlaceSaveEntUtil;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.modules.base.BaseLoginFragment;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.login.LoginContract;
import com.talnolin.smartyt.modules.login.LoginPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.CapacityStopCarActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.PraiseComplainActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.MyRepairActivity;
import com.talnolin.smartyt.modules.main.mine.myroom.MyRoomActivity;
import com.talnolin.smartyt.modules.main.mine.settings.SettingsActivity;
import com.talnolin.smartyt.modules.main.mine.userinfo.UserInfoActivity;
import com.talnolin.smartyt.modules.main.moneymanager.FinanceActivity;
import com.talnolin.smartyt.modules.push.GetPushEvent;
import com.talnolin.smartyt.modules.update.UpdateContract;
import com.talnolin.smartyt.modules.update.UpdateDialog;
import com.talnolin.smartyt.modules.update.UpdatePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for four presenters at once: the mine presenter from the base class, plus the
 * update, login and user-info presenters built in createPresenter.
 */
public class MineFragment extends BaseLoginFragment<MineContract.IMinePresenter> implements MineContract.IMineView, UpdateContract.IUpdateView ,LoginContract.ILoginView{

    @BindView(R.id.tv_mine_click_login)
    TextView clickLoginTv;
    @BindView(R.id.rl_mine_userinfo)
    RelativeLayout userinfoRl;
    @BindView(R.id.tv_mine_phone)
    TextView phoneTv;
    @BindView(R.id.iv_mine_head)
    ImageView mineHeadIv;
    @BindView(R.id.iv_mine_owner_auth)
    ImageView ownerAuthIv;
    @BindView(R.id.iv_mine_reside_auth)
    ImageView resideAuthIv;

    /**
     * Badge views: shown when the matching push flag is the string true, hidden otherwise.
     */
    @BindView(R.id.rl_mine_room_new)
    TextView rl_mine_room_new;
    @BindView(R.id.tv_smart_park_new)
    TextView rl_mine_finance_new;
    @BindView(R.id.rl_mine_property_payment_new)
    TextView rl_mine_property_payment_new;
    @BindView(R.id.tv_report_repair_new)
    TextView tv_report_repair_new;
    @BindView(R.id.tv_praise_complain_new)
    TextView tv_praise_complain_new;
    @BindView(R.id.vertion_name)
    TextView vertionname;

    /**
     * Used for re-login, fetching push flags and cancelling push keys, not for the login screen
     * itself.
     */
    private LoginPresenter loginPresenter;

    private Unbinder unbinder;
    private UpdatePresenter updatePresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Latest push flags, first read from the login cache and then replaced by each loginPushFinish
     * result.
     */
    public PushEnt userPush;

    @Override
    protected int getRootViewResid() {
        return R.layout.mine_activity;
    }

    /**
     * Builds the helper presenters before the mine presenter is returned, so all four share the
     * same host activity and have this fragment as their view.
     */
    @Override
    public MineContract.IMinePresenter createPresenter() {
        userInfoPresenter = new UserInfoPresenter(getActivity(), this);
        updatePresenter = new UpdatePresenter(getActivity(), this);
        loginPresenter = new LoginPresenter(getActivity(),this);
        return new MinePresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first so the view fields are non-null for the superclass call and
        // everything after it; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        //EventBus注册事件
        EventBus.getDefault().register(this);
        //打开数据库文件
        StopCarPlaceSaveEntUtil.initDatabase(getActivity());

    }

    /**
     * Fills the version label and, for a logged-in user, pre-shows badges from the cached push
     * flags; it only makes badges visible and leaves hiding to onResume and loginPushFinish.
     */
    @Override
    public void initViews() {
        //当前程序版本名
        String versionName = MMAppInfo.getAppVersionName(getActivity());
        vertionname.setText(versionName);
        if(presenter.isLogin()){
            userPush = LoginCacheBiz.getUserPush(getActivity());
            // The null check comes first because equals is called on the field; a value such as
            // "True" or "1" leaves the badge as it was.
            if(userPush.room!=null && userPush.room.equals("true") ){
                rl_mine_room_new.setVisibility(View.VISIBLE);
            }
            if(userPush.park!=null && userPush.park.equals("true") ){
                rl_mine_finance_new.setVisibility(View.VISIBLE);
            }
            if(userPush.repairs!=null && userPush.repairs.equals("true") ){
                tv_report_repair_new.setVisibility(View.VISIBLE);
            }
            if(userPush.complaint!=null && userPush.complaint.equals("true") ){
                tv_praise_complain_new.setVisibility(View.VISIBLE);
            }
            if(userPush.avaiable!=null && userPush.avaiable.equals("true") ){
                rl_mine_property_payment_new.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadData() {
    }


    /**
     * Paints the profile from cache right away, then, if logged in, logs in again with the stored
     * user so that loginFinish can repaint it.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateLoginInfo();
        if(presenter.isLogin()){
            UserEnt user = loginPresenter.readUserInfo();
            loginPresenter.login(user);
        }
    }

    /**
     * For a logged-in user this starts the user-info update and a push-flag request keyed by the
     * cached user id, whose reply arrives in loginPushFinish; a logged-out user gets every badge
     * hidden at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(presenter.isLogin()){
            loginPresenter.readUserInfo();
            UserEnt userInfo = LoginCacheBiz.getUserInfo(getActivity());
            userInfoPresenter.updateUserInfo();
            loginPresenter.loginPush(userInfo.id);
        }else{
            // Logged out: hide all five badges so flags from an earlier session do not linger.
            rl_mine_room_new.setVisibility(View.GONE);
            rl_mine_finance_new.setVisibility(View.GONE);
            tv_report_repair_new.setVisibility(View.GONE);
            tv_praise_complain_new.setVisibility(View.GONE);
            rl_mine_property_payment_new.setVisibility(View.GONE);
        }
        // Runs last so the profile card reflects whichever login state the branch above saw.
        updateLoginInfo();
    }

    /**
     * Resets the avatar to the placeholder, then either shows the login prompt or fills the
     * profile card from the presenter's cached user.
     */
    private void updateLoginInfo() {
        // Reset first so a logged-out state, or a user without an image, never keeps an earlier
        // user's avatar.
        mineHeadIv.setImageResource(R.drawable.icon_user_center_head);
        if (presenter.isLogin()) {
            clickLoginTv.setVisibility(View.GONE);
            userinfoRl.setVisibility(View.VISIBLE);
            UserEnt userEnt = presenter.getUserInfo();
            phoneTv.setText(userEnt.phoneNum);
            // Only the value 1 shows the owner badge; any other value, such as 0 or 2, hides it.
            if (userEnt.attestAtion == 1) {
                ownerAuthIv.setVisibility(View.VISIBLE);
            } else {
                ownerAuthIv.setVisibility(View.GONE);
            }

            if (userEnt.liveAtion == 1) {
                resideAuthIv.setVisibility(View.VISIBLE);
            } else {
                resideAuthIv.setVisibility(View.GONE);
            }
            // A null or empty image path keeps the placeholder set above; otherwise Glide loads
            // the image cropped to a circle and shows the placeholder while it loads.
            if(!TextUtils.isEmpty(userEnt.imgPath)){
                Glide.with(this)
                        .load(userEnt.imgPath)
                        .placeholder(R.drawable.icon_user_center_head)
                        .transform(new GlideCircleTransform(getActivity()))
                        .into(mineHeadIv);
            }
        } else {
            clickLoginTv.setVisibility(View.VISIBLE);
            userinfoRl.setVisibility(View.GONE);
        }
    }
    /**
     * Fragments switched with show and hide do not get onResume, so revealing the tab repaints the
     * profile here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            updateLoginInfo();
        }
    }

    @OnClick(R.id.iv_mine_head)
    public void gotoUserInfo(View view) {
        // checkLogin decides what happens for a logged-out user; this method only stops when it
        // returns false.
        if (!presenter.checkLogin()) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine_click_login)
    public void gotoLogin(View view){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_mine_settings)
    public void gotoSettings(View view) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Cancels the "room" push key for the cached user before opening the screen; the reply goes to
     * cancelPushFinish, which ignores it, so the badge changes only on a later push refresh.
     */
    @OnClick(R.id.rl_mine_room)
    public void gotoMyRoom(View view) {
        UserEnt userInfo = LoginCacheBiz.getUserInfo(getActivity());
        loginPresenter.cancelPush(userInfo.id,"room");
        Intent intent = new Intent(getActivity(), MyRoomActivity.class);
        startActivity(intent);
    }

    /**
     * The screen's title and the address it loads are passed as intent extras under the keys title
     * and address_url.
     */
    @OnClick(R.id.rl_mine_finance)
    public void gotoFinance(View view) {
        Intent intent = new Intent(getActivity(), FinanceActivity.class);
        intent.putExtra("title", getString(R.string.money_manager));
        intent.putExtra("address_url", "https://finance.example/wechat/account/financePlanInfo");
        startActivity(intent);
    }

    /**
     * Same pattern as gotoMyRoom, with the key "avaiable", which drives the payment badge.
     */
    @OnClick(R.id.rl_mine_property_payment)
    public void gotoPayment(View view) {
        UserEnt userInfo = LoginCacheBiz.getUserInfo(getActivity());
        loginPresenter.cancelPush(userInfo.id,"avaiable");
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_smart_park)
    public void gotoStopcar(View view) {
        Intent intent = new Intent(getActivity(),CapacityStopCarActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_report_repair)
    public void gotoMyRepair(View view) {
        UserEnt userInfo = LoginCacheBiz.getUserInfo(getActivity());
        loginPresenter.cancelPush(userInfo.id,"repairs");
        Intent intent = new Intent(getActivity(), MyRepairActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_praise_complain)
    public void gotoPraiseComplain(View view) {
        UserEnt userInfo = LoginCacheBiz.getUserInfo(getActivity());
        loginPresenter.cancelPush(userInfo.id,"complaint");
        Intent intent = new Intent(getActivity(), PraiseComplainActivity.class);
        startActivity(intent);
    }

    /**
     * The answer arrives in hasNewVersion.
     */
    @OnClick(R.id.rl_mine_check_update)
    public void checkUpdate(View view) {
        updatePresenter.checkNewVersion();
    }

    /**
     * A null entity means no newer version and shows a toast; otherwise a dialog offers the
     * update, and confirming dismisses it before handing the entity to the update presenter.
     */
    @Override
    public void hasNewVersion(final UpdateEnt updateEnt) {
        if (updateEnt != null) {
            UpdateDialog updateDialog = new UpdateDialog(getActivity());
            updateDialog.setOnConfirmListener(new UpdateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    updatePresenter.update(updateEnt);
                }
            });
            updateDialog.setOnCancelListener(new UpdateDialog.OnCancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            updateDialog.setUpdateInfo(updateEnt);
            updateDialog.show();
        } else {
            showToast(getString(R.string.current_version_is_new));
        }
    }

    /**
     * Fills a share entity from string resources, reusing the share title as the site name, and
     * passes it to showShare.
     */
    @OnClick(R.id.tv_share_app)
    public void shareApp(View view) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.title = getString(R.string.share_title);
        shareEntity.titleUrl = getString(R.string.share_title_url);
        shareEntity.imageUrl = getString(R.string.share_image_url);
        shareEntity.description = getString(R.string.share_description);
        //分享链接地址
        shareEntity.url = getString(R.string.share_appurl);
        shareEntity.site = getString(R.string.share_title);
        showShare(shareEntity);
    }

    /**
     * Copies each entity field into the OnekeyShare panel and shows it over the host activity.
     */
    private void showShare(ShareEntity shareEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareEntity.title);
        oks.setTitleUrl(shareEntity.titleUrl);
        oks.setText(shareEntity.description);
        oks.setImageUrl(shareEntity.imageUrl);
        oks.setUrl(shareEntity.url);
        oks.setSite(shareEntity.site);
        oks.setSiteUrl(shareEntity.siteUrl);
        oks.show(getActivity());
    }

    /**
     * Mirrors the register in onViewCreated, so a recreated view does not register the same
     * fragment twice, which EventBus rejects.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Unbinds the views and releases the update presenter before the superclass teardown, then
     * closes the database opened in onViewCreated.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (updatePresenter != null) {
            updatePresenter.release();
        }
        super.onDestroy();
        //关闭数据库
        StopCarPlaceSaveEntUtil.closeDatabase();
    }

    /**
     * A failed re-login leaves the profile as onStart painted it.
     */
    @Override
    public void loginFinish(boolean loginResult) {
        if(loginResult){
            updateLoginInfo();
        }
    }

    @Override
    public void userLocked() {
    }

    @Override
    public void loginFromThreeFinish(boolean result, UserEnt userEnt) {
    }

    /**
     * Each flag both shows and hides its badge here, so a flag that turns off clears it: room
     * "true" shows rl_mine_room_new, while a null room or "false" hides it. The park flag drives
     * rl_mine_finance_new and avaiable drives rl_mine_property_payment_new.
     */
    @Override
    public void loginPushFinish(PushEnt loginResult) {
        userPush = loginResult;
        String r= userPush.room;
        if(userPush.room!=null && userPush.room.equals("true") ){
            rl_mine_room_new.setVisibility(View.VISIBLE);
        }else{
            rl_mine_room_new.setVisibility(View.GONE);
        }
        if(userPush.park!=null && userPush.park.equals("true") ){
            rl_mine_finance_new.setVisibility(View.VISIBLE);
        }else{
            rl_mine_finance_new.setVisibility(View.GONE);
        }
        if(userPush.repairs!=null && userPush.repairs.equals("true") ){
            tv_report_repair_new.setVisibility(View.VISIBLE);
        }else{
            tv_report_repair_new.setVisibility(View.GONE);
        }
        if(userPush.complaint!=null && userPush.complaint.equals("true") ){
            tv_praise_complain_new.setVisibility(View.VISIBLE);
        }else{
            tv_praise_complain_new.setVisibility(View.GONE);
        }
        if(userPush.avaiable!=null && userPush.avaiable.equals("true") ){
            rl_mine_property_payment_new.setVisibility(View.VISIBLE);
        }else{
            rl_mine_property_payment_new.setVisibility(View.GONE);
        }
        // Repaints the profile card after the badges so both reflect the same pass.
        updateLoginInfo();
    }



    @Override
    public void cancelPushFinish(boolean requestResult) {
    }



    //接收推送的资讯
    @Subscribe
    public void onEventMainThread(GetPushEvent event){
        // Only the message "getpushmsg2" reacts, and only while logged in; it runs the onResume
        // refresh path to request push flags and user info again, then repaints the profile.
        if("getpushmsg2".equals(event.getMsg())){
            boolean isLogin = presenter.isLogin();
            if(isLogin){
                onResume();
                updateLoginInfo();
            }

        }
    }
}
