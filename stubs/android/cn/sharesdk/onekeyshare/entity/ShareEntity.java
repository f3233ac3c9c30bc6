package cn.sharesdk.onekeyshare.entity;

/**
 * Stand-in for onekeyshare's ShareEntity (ShareSDK's share panel, see cn.sharesdk.framework.ShareSDK):
 * the fields the app fills.
 */
public class ShareEntity {
    public String title;
    public String titleUrl;
    public String imageUrl;
    public String description;
    public String url;
    public String site;
    public String siteUrl;
}
