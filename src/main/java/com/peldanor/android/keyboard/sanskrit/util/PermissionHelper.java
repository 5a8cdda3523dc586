package com.peldanor.android.keyboard.sanskrit.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    //handle permissions
    public boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAccountsPermission() {
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches make the same request with request code 3; the result arrives in the
     * activity's permission callback under that code.
     */
    public void requestAccountsPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.GET_ACCOUNTS)) {

            // No explanation is shown; the permission is requested again.

            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.GET_ACCOUNTS },
                    3);

        } else {

            // No explanation needed, we can request the permission.

            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.GET_ACCOUNTS },
                    3);
        }
    }

}
