package com.talnolin.smartyt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

import stubgate.GateStandIn;

/** What a screen shows (its visible texts, the view showing a text); the main screen and the saved community it starts from. */
public class Screens {

    /**
     * Starts the main screen as the app does, the phone's Bluetooth side ready (the gate stand-in's
     * phone); the location permission request it makes at the start is dropped from the started
     * activities. Destroy it after the test: the gate control it takes is a process-wide singleton.
     */
    public static ActivityController<MainActivity> startMain() {
        GateStandIn.preparePhone(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /**
     * Opens the Mine tab, then brings the main screen back as a return from another screen does,
     * the given number of times. On every start the Mine tab logs in again with the remembered
     * login; each of those logins must succeed (a successful login sets the push alias to the id).
     */
    public static void returnLoggedIn(ActivityController<MainActivity> main, int returns) {
        final String id = String.valueOf(LoginCacheBiz.getUserInfo(main.get()).id);
        JPushInterface.setAlias(main.get(), null, null);
        TestSupport.click(main.get().findViewById(R.id.tv_mine));
        for (int i = 0; ; i++) {
            TestSupport.waitFor(() -> id.equals(JPushInterface.getAlias()));
            if (i == returns) {
                return;
            }
            JPushInterface.setAlias(main.get(), null, null);
            main.pause().stop().restart().resume();
        }
    }

    /** Saves a community as the community choice does. */
    public static void saveCommunity(int id, String name, String number) {
        CommunityEnt ent = new CommunityEnt();
        ent.id = id;
        ent.name = name;
        ent.number = number;
        CommunityCacheBiz.saveCommunityInfo(RuntimeEnvironment.getApplication(), ent);
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The visible TextView showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<String>(), found);
        for (TextView v : found) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}
