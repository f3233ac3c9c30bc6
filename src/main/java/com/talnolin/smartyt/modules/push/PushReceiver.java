/*
 * Handles push broadcasts from the JPush SDK according to their action. When a notification
 * arrives, it refreshes the user's info through a UserInfoPresenter and posts two GetPushEvent
 * instances on the default EventBus. When the user taps a notification, it opens MainActivity.
 * Other actions are only logged. The receiver serves as the presenter's view, but its showToast
 * does nothing.
 */
package com.talnolin.smartyt.modules.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送接收器
 *
 */
public class PushReceiver extends BroadcastReceiver implements IBaseView {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MMLog.dt(TAG,"收到通知",intent.getAction());
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 收到推送消息
            UserInfoPresenter presenter = new UserInfoPresenter(context.getApplicationContext(),this);
            presenter.updateUserInfo();
            EventBus.getDefault().post(new GetPushEvent("getpushmsg"));
            EventBus.getDefault().post(new GetPushEvent("getpushmsg2"));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //用户点击通知栏
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notificationIntent);
        }
    }

    /**
     * Left empty, so any message the presenter routes here is dropped.
     */
    @Override
    public void showToast(String msg) {
    }

}
