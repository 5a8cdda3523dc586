package com.peldanor.android.keyboard.sanskrit.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {
    /**
     * Compares fully qualified class names, so a service with the same simple name in another
     * package does not match.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
