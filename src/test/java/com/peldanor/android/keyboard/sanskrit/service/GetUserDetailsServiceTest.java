package com.peldanor.android.keyboard.sanskrit.service;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetUserDetailsServiceTest {

    @Test
    public void reportsEachAccountThenStops() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("sita@example.org", "com.example"));
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("rama", "org.example"));
        GetUserDetailsService service = Robolectric.buildService(GetUserDetailsService.class).create().startCommand(0, 1).get();
        assertEquals(2, ShadowLog.getLogsForTag("Tracker").size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&ea=com.example, &el=sita@example.org"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
