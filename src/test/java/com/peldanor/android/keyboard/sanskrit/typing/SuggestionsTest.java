package com.peldanor.android.keyboard.sanskrit.typing;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.dao.SuggestionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    /** The words the strip shows, in order. */
    private static List<String> shown(KeyboardHarness kb) {
        List<String> words = new ArrayList<String>();
        if (kb.strip().findViewById(R.id.word_suggestion_strip).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < 5; i++) {
                TextView key = (TextView) kb.strip().findViewById(keyId(kb, i));
                if (key.getVisibility() == View.VISIBLE) {
                    words.add(key.getText().toString());
                }
            }
        }
        return words;
    }

    private static int keyId(KeyboardHarness kb, int index) {
        return kb.strip().getResources().getIdentifier("key_" + index, "id", kb.service.getPackageName());
    }

    private static int[] codes(String text) {
        return text.chars().toArray();
    }

    @Test
    public void prefixShowsFiveWordsAndAPickReplacesTheWord() {
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.type(codes("th"));
        List<String> words = shown(kb);
        assertEquals(5, words.size());
        for (String word : words) {
            assertTrue(word, word.startsWith("th"));
        }
        kb.type(codes("e"));
        assertTrue(kb.touch(keyId(kb, shown(kb).indexOf("them"))));
        assertEquals("them ", kb.text());
        assertEquals(View.GONE, kb.strip().findViewById(R.id.word_suggestion_strip).getVisibility());

        kb.type(codes("the"));
        assertEquals("them", shown(kb).get(0));
        // The dividers between the words are thin lines, 1dp as StripBar sizes them (1 px at mdpi).
        assertEquals(1, kb.strip().findViewById(R.id.key_0_bar).getWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void aTapInLandscapePicksTheWordUnderIt() {
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        assertTrue(kb.service.isFullscreenMode());
        kb.type(codes("hou"));
        assertTrue(kb.touch(keyId(kb, shown(kb).indexOf("house"))));
        assertEquals("house ", kb.text());
    }

    @Test
    public void aWordEndedByASeparatorIsCountedAndANewOneLearned() {
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.type(codes("zorba zorba. yes,"));
        assertEquals(2L, (long) SuggestionRepository.findEngSuggestions(kb.service, "zorba").get(0).getFrequency());
        assertEquals(2L, (long) SuggestionRepository.findEngSuggestions(kb.service, "yes").get(0).getFrequency());
        kb.type(codes("zo"));
        assertEquals("[zorba]", shown(kb).toString());
        kb.type(codes(" "));
        assertEquals(View.GONE, kb.strip().findViewById(R.id.word_suggestion_strip).getVisibility());
    }

    @Test
    public void aSeparatorWithin100msOfALetterLeavesTheStripHidden() {
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.type(codes("h"));
        kb.service.onKey('o', null);
        kb.type(codes(" "));
        assertEquals(View.GONE, kb.strip().findViewById(R.id.word_suggestion_strip).getVisibility());
    }

    @Test
    public void sanskritWordsAreSuggestedAndLearnedInSanskritMode() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IS_ENGLISH_ON", false).commit();
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.tap("र", "Shift", "ा");
        // Both start with count 1, so either may come first.
        assertEquals(new HashSet<String>(Arrays.asList("राम", "रामायण")), new HashSet<String>(shown(kb)));
        assertEquals(2, shown(kb).size());
        kb.tap("म", "।");
        assertEquals(2L, (long) SuggestionRepository.findLangSuggestions(kb.service, "राम").get(0).getFrequency());
    }

    @Test
    public void aSanskritPickFollowedByTheSameKeyStartsANewLetter() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IS_ENGLISH_ON", false).commit();
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.tap("क");
        assertTrue(kb.touch(keyId(kb, shown(kb).indexOf("कर्म"))));
        kb.tap("क");
        assertEquals("कर्म क", kb.text());
    }

    @Test
    public void passwordAndUriFieldsShowAndLearnNothing() {
        for (int type : new int[] {InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI}) {
            KeyboardHarness kb = new KeyboardHarness(type);
            kb.type(codes("th"));
            assertTrue(shown(kb).isEmpty());
            kb.type(codes("ing "));
            assertTrue(SuggestionRepository.findEngSuggestions(kb.service, "thing").isEmpty());
        }
    }

    @Test
    public void anOverflowingStripDropsItsLastWord() {
        KeyboardHarness kb = new KeyboardHarness(TEXT);
        kb.type(codes("th"));
        List<String> words = shown(kb);
        // What EllipsisLayoutListener posts when the last visible word is cut off.
        kb.strip().undoRunnable.run();
        assertEquals(words.subList(0, 4), shown(kb));
    }
}
