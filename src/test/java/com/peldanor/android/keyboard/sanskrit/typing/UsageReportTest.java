package com.peldanor.android.keyboard.sanskrit.typing;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.format.DateFormat;

import com.peldanor.android.keyboard.sanskrit.service.GetUserDetailsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void theFirstSeparatorOfANewDayReportsBothCountsInBuckets() {
        preferences.edit().putString("CURRENT_DATE", "01-01-2020").putLong("ENGLISH_WORD_COUNT", 48L)
                .putLong("LANGUAGE_WORD_COUNT", 999L).commit();
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        assertTrue(KeyboardHarness.tracked().contains("&sc=start, &cd=Keyboard"));
        kb.type('a', ' ', ' ', 'b', '.');
        String log = KeyboardHarness.tracked();
        assertEquals(2, count(log, "&ec=Daily Word Count"));
        assertTrue(log.contains("&ec=Daily Word Count, &ea=Sanskrit, &el=500-1000, &ev=1"));
        assertTrue(log.contains("&ec=Daily Word Count, &ea=English, &el=0-50, &ev=1"));
        kb.hide();
        assertEquals(DateFormat.format("dd-MM-yyyy", new Date()).toString(), preferences.getString("CURRENT_DATE", ""));
        assertEquals(1L, preferences.getLong("ENGLISH_WORD_COUNT", 0L));
        assertEquals(0L, preferences.getLong("LANGUAGE_WORD_COUNT", -1L));
    }

    @Test
    public void countBucketsAreHalfOpen() {
        long[][] cases = {{49, 0}, {50, 1}, {99, 1}, {100, 2}, {199, 2}, {200, 3}, {499, 3}, {500, 4}, {999, 4}, {1000, 5}};
        String[] buckets = {"0-50", "50-100", "100-200", "200-500", "500-1000", "1000+"};
        for (long[] c : cases) {
            ShadowLog.clear();
            preferences.edit().putString("CURRENT_DATE", "01-01-2020").putLong("ENGLISH_WORD_COUNT", c[0] - 1).commit();
            new KeyboardHarness(InputType.TYPE_CLASS_TEXT).type(' ');
            assertTrue(c[0] + "", KeyboardHarness.tracked().contains("&ea=English, &el=" + buckets[(int) c[1]] + ","));
        }
    }

    @Test
    public void noEarlierDayReportsNothingAndTheCountCarriesOn() {
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.type('a', ' ', 'b', ' ');
        kb.hide();
        assertEquals(0, count(KeyboardHarness.tracked(), "Daily Word Count"));
        assertEquals(2L, preferences.getLong("ENGLISH_WORD_COUNT", 0L));
    }

    @Test
    public void unbindReportsTheApplicationTypedIn() {
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.im.unbindInput();
        assertEquals(0, count(KeyboardHarness.tracked(), "&ec=Applications"));
        kb.im.bindInput(new android.view.inputmethod.InputBinding(null, null, android.os.Process.myUid(),
                android.os.Process.myPid()));
        kb.type('a');
        kb.im.unbindInput();
        assertTrue(KeyboardHarness.tracked().contains("&ec=Applications, &ea=Typing with Peldanor, &el=Application Name : "));
    }

    @Test
    public void theKeyboardStartsTheUserDetailsServiceWhenItIsNotRunning() {
        new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        assertEquals(GetUserDetailsService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), GetUserDetailsService.class);
        List<ActivityManager.RunningServiceInfo> services = Collections.singletonList(running);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(services);
        Robolectric.buildService(PeldanorKeyboardService.class).create();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
