package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.settings.PeldanorKeyboardSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

    private static final int MULTI_LINE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    private static void setPreference(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private static int textColor(KeyboardHarness kb, int id) {
        return ((TextView) kb.strip().findViewById(id)).getCurrentTextColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void typesEnglishWithShiftSymbolsEnterAndDelete() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        kb.tap("h", "i", "Shift", "H", "i");
        assertEquals("hiHi", kb.text());
        kb.tap("?123", "1", "=\\<", "€", "ABC", "a");
        assertEquals("hiHi1€a", kb.text());
        kb.type(Keyboard.KEYCODE_DONE);
        assertEquals("hiHi1€a\n", kb.text());
        kb.type(Keyboard.KEYCODE_DELETE, -105);
        assertEquals("hiHi1€", kb.text());
        kb.tap("Enter");
        kb.service.swipeDown();
        assertTrue(kb.touch(R.id.keyboard_close));
        assertEquals(2, kb.service.hideRequests);
    }

    @Test
    public void keySoundAndVibrationFollowTheSettings() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        kb.tap("a", " ", "Del", "Enter");
        assertEquals(java.util.Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN), kb.service.soundEffects);
        assertEquals(10, shadowOf(kb.service.getSystemService(android.os.Vibrator.class)).getMilliseconds());

        setPreference("IS_SOUND_ON", false);
        setPreference("IS_VIBRATE_ON", false);
        KeyboardHarness quiet = new KeyboardHarness(MULTI_LINE);
        quiet.tap("a");
        assertTrue(quiet.service.soundEffects.isEmpty());
    }

    @Test
    public void shiftCyclesBaseShiftedCapped() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        Keyboard base = kb.keyboardView().getKeyboard();
        kb.tap("Shift");
        Keyboard shifted = kb.keyboardView().getKeyboard();
        kb.tap("A");
        assertEquals(base, kb.keyboardView().getKeyboard());
        kb.tap("Shift", "Shift");
        Keyboard capped = kb.keyboardView().getKeyboard();
        assertFalse(capped == shifted || capped == base);
        kb.tap("B", "C");
        assertEquals(capped, kb.keyboardView().getKeyboard());
        kb.tap("Shift", "d");
        assertEquals("ABCd", kb.text());
        kb.tap("?123", "=\\<", "?123", "=\\<", "£");
        assertEquals("ABCd£", kb.text());
    }

    @Test
    public void backspaceDeletesWholeEmojiAndFlags() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        kb.field.setText("a\ud83d\ude00\ud83c\uddee\ud83c\uddf3b");
        kb.field.setSelection(kb.field.length());
        // The field takes focus again with the cursor after its text and nothing selected.
        kb.startInput();
        kb.type(-105);
        assertEquals("a\ud83d\ude00\ud83c\uddee\ud83c\uddf3", kb.text());
        kb.type(-105);
        assertEquals("a\ud83d\ude00", kb.text());
        kb.type(-105);
        assertEquals("a", kb.text());
    }

    @Test
    public void sanskritKeysCommitMappingsAndTheStripListsTheChain() {
        setPreference("IS_ENGLISH_ON", false);
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        kb.tap("क");
        assertEquals("क", kb.text());
        kb.tap("क");
        assertEquals("ख", kb.text());
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.lang_suggestion_strip).getVisibility());
        assertEquals("क", ((TextView) kb.strip().findViewById(R.id.map_key_0)).getText().toString());
        assertEquals("ख", ((TextView) kb.strip().findViewById(R.id.map_key_1)).getText().toString());
        assertEquals(color(R.color.highlight_color_light), textColor(kb, R.id.map_key_1));
        kb.tap("क");
        assertEquals("क", kb.text());
        kb.tap("Shift", "ा");
        assertEquals("का", kb.text());
        kb.tap("ग", "ग", "ग");
        assertEquals("काङ", kb.text());

        assertTrue(kb.touch(R.id.map_key_1));
        assertEquals("काघ", kb.text());
        assertEquals(View.GONE, kb.strip().findViewById(R.id.lang_suggestion_strip).getVisibility());
        kb.tap("ग");
        assertEquals("काघग", kb.text());
        kb.tap(" ");
        assertTrue(kb.touch(((ViewGroup) kb.strip().findViewById(R.id.langNumberBar)).getChildAt(0)));
        assertEquals("काघग ०", kb.text());
    }

    @Test
    public void mappingStripStaysHiddenWhenMappingIsOff() {
        setPreference("IS_ENGLISH_ON", false);
        setPreference("IS_MAPPING_ON", false);
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        kb.tap("क", "क");
        assertEquals("ख", kb.text());
        assertEquals(View.GONE, kb.strip().findViewById(R.id.lang_suggestion_strip).getVisibility());
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.langNumberBar).getVisibility());
    }

    @Test
    public void languageTabsSwitchLayoutsAndTheChoiceIsSaved() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        assertEquals(color(R.color.highlight_color_light), textColor(kb, R.id.english_selected));
        assertTrue(kb.touch(R.id.lang_selected));
        kb.tap("अ");
        assertEquals("अ", kb.text());
        assertEquals(color(R.color.highlight_color_light), textColor(kb, R.id.lang_selected));
        assertEquals(color(R.color.secondary_text_light), textColor(kb, R.id.english_selected));

        kb.hide();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(kb.service).getBoolean("IS_ENGLISH_ON", true));
        kb.show();
        kb.tap("अ");
        assertTrue(kb.touch(R.id.english_selected));
        kb.tap("a");
        assertEquals("अअa", kb.text());
    }

    @Test
    public void tutorialButtonOpensSettings() {
        KeyboardHarness kb = new KeyboardHarness(MULTI_LINE);
        assertTrue(kb.touch(R.id.tutorial_button));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PeldanorKeyboardSettings.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void themeChoosesLightOrDarkLayouts() {
        KeyboardHarness light = new KeyboardHarness(MULTI_LINE);
        assertEquals(color(R.color.strip_light), ((ColorDrawable) light.keyboardView().getBackground()).getColor());
        assertEquals(color(R.color.secondary_text_light), textColor(light, R.id.lang_selected));

        setPreference("KEYBOARD_THEME", "dark");
        KeyboardHarness dark = new KeyboardHarness(MULTI_LINE);
        assertEquals(color(R.color.strip_dark), ((ColorDrawable) dark.keyboardView().getBackground()).getColor());
        assertEquals(color(R.color.secondary_text_dark), textColor(dark, R.id.lang_selected));
        assertEquals(color(R.color.highlight_color_dark), textColor(dark, R.id.english_selected));
    }
}
