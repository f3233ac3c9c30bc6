/*
 * Robolectric test of the push broadcast receiver's two paths. A notification-received broadcast
 * must rewrite the cached user from the backend and post two GetPushEvent messages on the default
 * EventBus. A notification-opened broadcast must start MainActivity as a new task. The test object
 * subscribes itself to the bus to record each event's message, and stays registered only around
 * the first broadcast.
 */
package com.talnolin.smartyt.modules.push;

import android.app.Application;
import android.content.Intent;

import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(GetPushEvent event) {
        events.add(event.getMsg());
    }

    @Test
    public void receivedRefreshesTheUserAndPostsEventsOpenedStartsTheMainScreen() {
        TestSupport.resetBackend();
        UserEnt user = TestSupport.loginAsSeedUser();
        // The cached user gets attestAtion 0, so seeing 1 after the broadcast shows that the
        // receiver replaced the cached user.
        user.attestAtion = 0;
        LoginCacheBiz.saveUserInfo(app, user);
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
            TestSupport.waitFor(new TestSupport.Condition() {
                @Override
                public boolean done() {
                    return LoginCacheBiz.getUserInfo(app).attestAtion == 1;
                }
            });
        } finally {
            // Unregistering in finally keeps this test instance off the shared default bus even if
            // the wait throws.
            EventBus.getDefault().unregister(this);
        }
        // The list order is asserted, so the two messages must arrive in this sequence.
        assertEquals("[getpushmsg, getpushmsg2]", events.toString());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                // The start may come after sendBroadcast returns, so the test polls with peek,
                // which leaves the intent queued for getNextStartedActivity to take below.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A receiver's context has no activity task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
