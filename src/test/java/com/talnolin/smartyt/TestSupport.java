package com.talnolin.smartyt;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Shared helpers for tests that run against the backend stand-in (port = http.proxyPort). */
public class TestSupport {

    public interface Condition {
        boolean done();
    }

    /** GET /stub/reset: the seed state again, no SMS codes, no lock-outs, no uploads. */
    public static void resetBackend() {
        backend("/stub/reset");
    }

    /** GETs a /stub/... path on the stand-in directly and answers the body. */
    public static String backend(String pathAndQuery) {
        try {
            URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + pathAndQuery);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            c.disconnect();
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError("backend stand-in unreachable: " + pathAndQuery, e);
        }
    }

    /** The last SMS code the stand-in made for the phone, or null when none was sent. */
    public static String smsCode(String phone) {
        JsonElement code = JsonParser.parseString(backend("/stub/sms?phone=" + phone)).getAsJsonObject().get("code");
        return code == null || code.isJsonNull() ? null : code.getAsString();
    }

    /** Idles the main looper and sleeps until the condition holds; fails after 10 s. */
    public static void waitFor(Condition c) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (c.done()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs 13800000001/yt123456 in through UserBiz and caches the user as LoginPresenter does. */
    public static UserEnt loginAsSeedUser() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserEnt user = new UserEnt();
        user.phone = "13800000001";
        user.password = "yt123456";
        UserNetEnt ent = new UserBiz(ctx).login(user);
        assertTrue("login failed: " + ent.msg, ent.success);
        LoginCacheBiz.clearCache(ctx);
        LoginCacheBiz.saveUserInfo(ctx, ent.retObj);
        return ent.retObj;
    }

    /**
     * Clicks a view. ButterKnife's click debounce is a static flag that a posted runnable sets
     * again; a looper dropped at the end of an earlier test leaves it off, so it is set here.
     */
    public static void click(View v) {
        ShadowLooper.idleMainLooper();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }
}
