package com.peldanor.android.keyboard.sanskrit.settings;

import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.text.InputType;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.typing.KeyboardHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeldanorKeyboardSettingsTest {

    @Test
    public void changedSettingsTakeEffectAtTheKeyboardsNextStart() {
        PeldanorKeyboardSettings settings = Robolectric.buildActivity(PeldanorKeyboardSettings.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&cd=Keyboard Settings"));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((CheckBoxPreference) fragment.findPreference("IS_SOUND_ON")).setChecked(false);
        ((CheckBoxPreference) fragment.findPreference("IS_VIBRATE_ON")).setChecked(false);
        ListPreference theme = (ListPreference) fragment.findPreference("KEYBOARD_THEME");
        assertEquals(settings.getString(R.string.kbd_theme_light), theme.getValue());
        theme.setValue(theme.getEntryValues()[1].toString());

        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.tap("a");
        assertTrue(kb.service.soundEffects.isEmpty());
        assertEquals(0, shadowOf(kb.service.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        assertEquals(settings.getColor(R.color.strip_dark), ((ColorDrawable) kb.keyboardView().getBackground()).getColor());

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertEquals(1, shadowOf(settings).getResultCode());
    }
}
