package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.dao.SuggestionRepository;
import com.peldanor.android.keyboard.sanskrit.settings.PeldanorKeyboardSettings;
import com.peldanor.android.keyboard.sanskrit.typing.KeyboardHarness;
import com.peldanor.android.keyboard.sanskrit.typing.PeldanorKeyboardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSetupActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceWithAnotherDefaultKeyboard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.other/.OtherKeyboard");
    }

    private void enableKeyboard() {
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(app.getPackageName(),
                        PeldanorKeyboardService.class.getName(), "Sanskrit", null)));
    }

    private void makeKeyboardDefault() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, PeldanorKeyboardService.class).flattenToShortString());
    }

    private static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.step1_layout, R.id.install_keyboard, R.id.step1_complete, R.id.step2_layout,
                R.id.enable_keyboard, R.id.step2_complete, R.id.step3_layout, R.id.view_tutorial}) {
            if (activity.findViewById(id).isShown()) {
                shown.append(activity.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void wizardWalksThroughInstallEnableAndTutorial() {
        ActivityController<KeyboardSetupActivity> controller = Robolectric.buildActivity(KeyboardSetupActivity.class).setup();
        KeyboardSetupActivity wizard = controller.get();
        assertEquals("step1_layout install_keyboard", shown(wizard));
        assertEquals(1, ShadowLog.getLogsForTag("z").size());
        assertTrue(KeyboardHarness.tracked().contains("&cd=Keyboard Setup Wizard"));
        assertFalse(SuggestionRepository.findEngSuggestions(app, "hello").isEmpty());
        assertFalse(SuggestionRepository.findLangSuggestions(app, "राम").isEmpty());

        shadowOf(wizard).clearNextStartedActivities();
        wizard.findViewById(R.id.install_keyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(wizard).getNextStartedActivity());
        enableKeyboard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent restart = shadowOf(wizard).getNextStartedActivity();
        assertEquals(KeyboardSetupActivity.class.getName(), restart.getComponent().getClassName());

        controller.pause().resume();
        assertEquals("step1_layout step1_complete step2_layout enable_keyboard", shown(wizard));
        assertTrue(KeyboardHarness.tracked().contains("&el=Step 1 Complete"));

        wizard.findViewById(R.id.enable_keyboard).performClick();
        makeKeyboardDefault();
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals("step1_layout step1_complete step2_layout step2_complete step3_layout view_tutorial", shown(wizard));
        assertTrue(KeyboardHarness.tracked().contains("&el=Step 2 Complete"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("APP_VERSION", 0));

        wizard.findViewById(R.id.view_tutorial).performClick();
        assertEquals(TypingTutorialActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedSetupOfTheSameVersionOpensSettings() {
        enableKeyboard();
        makeKeyboardDefault();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("APP_VERSION", 1).commit();
        KeyboardSetupActivity wizard = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        assertTrue(wizard.isFinishing());
        assertEquals(PeldanorKeyboardSettings.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("APP_VERSION", 7).commit();
        ActivityController<KeyboardSetupActivity> upgrade = Robolectric.buildActivity(KeyboardSetupActivity.class).create();
        assertFalse(upgrade.get().isFinishing());
        assertEquals(View.VISIBLE, upgrade.get().findViewById(R.id.view_tutorial).getVisibility());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("APP_VERSION", 0));
        upgrade.start().resume();
        assertTrue(upgrade.get().isFinishing());
    }

    @Test
    public void asksForAccountsAgainAfterADenialAndTheUpArrowCloses() {
        KeyboardSetupActivity wizard = Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(wizard).getLastRequestedPermission();
        assertEquals(Manifest.permission.GET_ACCOUNTS, first.requestedPermissions[0]);
        assertEquals(3, first.requestCode);
        // The system's answer to the request: denied.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.GET_ACCOUNTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED});
        ReflectionHelpers.callInstanceMethod(Activity.class, wizard, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, 3), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        assertNotSame(first, shadowOf(wizard).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertNull(shadowOf(Robolectric.buildActivity(KeyboardSetupActivity.class).setup().get())
                .getLastRequestedPermission());

        shadowOf(wizard).clickMenuItem(android.R.id.home);
        assertTrue(wizard.isFinishing());
        assertEquals(1, shadowOf(wizard).getResultCode());
    }
}
