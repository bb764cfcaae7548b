/*
 * Reports whether a package is installed by asking PackageManager for its info; a null or empty
 * name returns false without any lookup.
 */
package com.beldelia.sdk.aggregate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class KjtAppUtil {

    /**
     * 检查APP是否安装
     *
     * @param pkgName 包名
     * @return true已安装，false未安装
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for basic info only; a missing package throws NameNotFoundException,
            // which is mapped to a false result.
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }
}
