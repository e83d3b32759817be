package best.free.apps.videoreward;

/**
 * Values shared by the screens.
 */
public class BestAppHelper {

    /**
     * Store page prefix; a package name appended to it gives that app's store link.
     */
    public static final String shareLinkPrefix = "https://play.google.com/store/apps/details?id=";
}
