/*
 * Reads this app's version code, version name, display label and package name from the
 * PackageManager. Each lookup targets the package of the given context or, for the label, of
 * BaseApplication.instance. Lookup failures fall back to a default value instead of propagating.
 */
package com.norrolin.petconsumer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norrolin.petconsumer.base.BaseApplication;

public class PackageUtil {

    /**
     * Returns 0 if the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = BaseApplication.instance.getPackageManager();
            // Returns an empty label when the application has no package manager.
            if(packageManager==null)
                return "";
            applicationInfo = packageManager.getApplicationInfo(getPackageName(BaseApplication.instance), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String)packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * A null context gives null rather than throwing.
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Returns null when the context or its package manager is null, when the lookup throws, or
     * when no package info comes back.
     */
    public static String getVersionName(Context context){
        String versionName = null;
        PackageManager pm = context != null ? context.getPackageManager() : null;
        if(context!=null&&pm!=null){
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if(packageInfo!=null)
                    versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  versionName;
    }

}
