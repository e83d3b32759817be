// Stand-in for Google Play services' ClientLibraryUtils, its stopped-package check alone:
// isPackageStopped(context, packageName) is true when that installed package is stopped (ApplicationInfo.FLAG_STOPPED), false when it is not or is not installed.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ClientLibraryUtils {

    private ClientLibraryUtils() {
    }

    public static boolean isPackageStopped(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
