package best.free.apps.videoreward;

/**
 * One entry of the app list: a name, a logo URL and a store page link.
 */
public class AppItem {

    private String appName;
    private String appLogo;
    private String appLink;

    /**
     * Values are kept as given, with no null or format checks, and cannot change afterwards.
     */
    public AppItem(String appName, String appLogo, String appLink) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppLink() {
        return appLink;
    }
}
