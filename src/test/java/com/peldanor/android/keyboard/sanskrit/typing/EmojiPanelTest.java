package com.peldanor.android.keyboard.sanskrit.typing;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {

    private static final int[] TABS = {R.id.emo_people, R.id.emo_nature, R.id.emo_food, R.id.emo_places,
            R.id.emo_activity, R.id.emo_object, R.id.emo_symbol, R.id.emo_flag};

    /** The tabs whose icon shows the given activated art, by index. */
    private static String lit(KeyboardHarness kb, String activated) {
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < TABS.length; i++) {
            ImageButton tab = (ImageButton) kb.strip().findViewById(TABS[i]);
            String art = kb.service.getResources().getResourceEntryName(
                    shadowOf(tab.getDrawable()).getCreatedFromResId());
            if (art.endsWith(activated)) {
                lit.append(i);
            }
        }
        return lit.toString();
    }

    /** The emoji cell with this text on the pages the pager holds. */
    private static View cell(KeyboardHarness kb, String emoji) {
        KeyboardHarness.idle(Duration.ofSeconds(1));
        for (int i = 0; i < kb.strip().emojiPager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) kb.strip().emojiPager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (emoji.equals(((TextView) page.getChildAt(j)).getText().toString())) {
                    return page.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no cell " + emoji);
    }

    @Test
    public void emojiKeyOpensThePanelAndPicksCommitEmoji() {
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.tap("Emoji");
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.emoji_strip).getVisibility());
        assertEquals(View.GONE, kb.strip().findViewById(R.id.mainView).getVisibility());
        assertEquals(0, kb.strip().emojiPager.getCurrentItem());
        assertEquals("0", lit(kb, "activated_lxx_light"));

        kb.touch(cell(kb, "\ud83d\ude00"));
        kb.touch(cell(kb, "\ud83d\udc4d\ud83c\udffb"));
        kb.touch(R.id.emo_flag);
        assertEquals(7, kb.strip().emojiPager.getCurrentItem());
        kb.touch(cell(kb, "\ud83c\uddee\ud83c\uddf3"));
        assertEquals("\ud83d\ude00\ud83d\udc4d\ud83c\udffb\ud83c\uddee\ud83c\uddf3", kb.text());

        kb.tap(" ", "ABC");
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.mainView).getVisibility());
        kb.tap("a");
        assertEquals("\ud83d\ude00\ud83d\udc4d\ud83c\udffb\ud83c\uddee\ud83c\uddf3 a", kb.text());
    }

    @Test
    public void eachTabTurnsToItsPageAndLightsAloneAndSwipingFollows() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEYBOARD_THEME", "dark").commit();
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.tap("Emoji");
        for (int i = TABS.length - 1; i >= 0; i--) {
            kb.touch(TABS[i]);
            assertEquals(i, kb.strip().emojiPager.getCurrentItem());
            assertEquals(String.valueOf(i), lit(kb, "activated_lxx_dark"));
        }
        cell(kb, "\ud83d\ude00");
        kb.strip().emojiPager.setCurrentItem(3);
        assertEquals("3", lit(kb, "activated_lxx_dark"));
        cell(kb, "\ud83d\ude97");
        assertTrue(lit(kb, "activated_lxx_light").isEmpty());
    }

    @Test
    public void deleteButtonDeletesAnEmojiAtOnceAndRepeatsWhileHeld() {
        KeyboardHarness kb = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        kb.field.setText("ab\ud83d\ude00\ud83c\uddee\ud83c\uddf3\ud83d\ude00");
        kb.field.setSelection(kb.field.length());
        // The symbols' emoji key (-12) opens the panel over the emoji keyboard.
        kb.tap("?123", "Emoji");
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.emoji_strip).getVisibility());
        kb.touch(kb.strip().deleteButton, MotionEvent.ACTION_DOWN);
        assertEquals("ab\ud83d\ude00\ud83c\uddee\ud83c\uddf3", kb.text());
        KeyboardHarness.idle(Duration.ofMillis(399));
        assertEquals("ab\ud83d\ude00\ud83c\uddee\ud83c\uddf3", kb.text());
        KeyboardHarness.idle(Duration.ofMillis(1));
        assertEquals("ab\ud83d\ude00", kb.text());
        KeyboardHarness.idle(Duration.ofMillis(100));
        assertEquals("ab", kb.text());
        kb.touch(kb.strip().deleteButton, MotionEvent.ACTION_UP);
        KeyboardHarness.idle(Duration.ofMillis(500));
        assertEquals("ab", kb.text());
        kb.tap("ABC");
        assertEquals(View.VISIBLE, kb.strip().findViewById(R.id.mainView).getVisibility());
    }
}
