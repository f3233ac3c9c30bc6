package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (see ShareSDK): showUser "signs in" with the user id set through
 * ShareSDK.setStubUserId and reports to the PlatformActionListener on a background thread, as the
 * real one does; without an id it reports onCancel.
 */
public class Platform {

    /** The action code of showUser (user info). */
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        db = new PlatformDb(name);
    }

    public void SSOSetting(boolean disable) {
    }

    /** The stand-in client counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final String userId = db.userId;
        if (l == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", userId);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        }).start();
    }
}
