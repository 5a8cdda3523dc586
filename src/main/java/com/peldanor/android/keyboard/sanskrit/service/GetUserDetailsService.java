package com.peldanor.android.keyboard.sanskrit.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peldanor.android.keyboard.sanskrit.AnalyticsApplication;

/**
 * Reads the accounts on the device, reports each through the application's tracker, then ends.
 * Without the GET_ACCOUNTS grant the account list is empty and nothing is reported.
 */
public class GetUserDetailsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker();
        for (Account account : AccountManager.get(this).getAccounts()) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("User Details").setAction(account.type).setLabel(account.name).setValue(1L).build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
