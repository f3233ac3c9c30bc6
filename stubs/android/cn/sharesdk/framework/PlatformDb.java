package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (see ShareSDK): the signed-in user's id and the platform's
 * name (getPlatformNname keeps the library's own spelling).
 */
public class PlatformDb {

    private final String platformName;
    volatile String userId;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
