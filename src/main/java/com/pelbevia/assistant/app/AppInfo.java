package com.pelbevia.assistant.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    //获取本应用的版本名
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
