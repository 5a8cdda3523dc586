package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.peldanor.android.keyboard.sanskrit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypingTutorialActivityTest {

    /** The buttons shown and the lit indicator, e.g. "skip next 1". */
    private static String controls(TypingTutorialActivity tutorial) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.page_skip, R.id.page_prev, R.id.page_next, R.id.page_done}) {
            if (tutorial.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.append(tutorial.getResources().getResourceEntryName(id).substring(5)).append(' ');
            }
        }
        for (int i : new int[] {1, 2}) {
            ImageView icon = (ImageView) tutorial.findViewById(i == 1 ? R.id.page_icon1 : R.id.page_icon2);
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.page_selected_icon_light) {
                shown.append(i);
            }
        }
        return shown.toString();
    }

    private static String pageUrl(TypingTutorialActivity tutorial, int page) {
        TutorialPagerAdapter adapter = (TutorialPagerAdapter) tutorial.viewPager.getAdapter();
        WebView web = (WebView) adapter.getItem(page).getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pagesTurnWithNextAndPreviousAndDoneReports() {
        TypingTutorialActivity tutorial = Robolectric.buildActivity(TypingTutorialActivity.class).setup().get();
        assertEquals(2, tutorial.viewPager.getAdapter().getCount());
        assertEquals("skip next 1", controls(tutorial));
        assertEquals("file:///android_asset/tutorial_1.html", pageUrl(tutorial, 0));
        assertEquals("file:///android_asset/tutorial_2.html", pageUrl(tutorial, 1));

        tutorial.findViewById(R.id.page_next).performClick();
        assertEquals(1, tutorial.viewPager.getCurrentItem());
        assertEquals("prev done 2", controls(tutorial));
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&cd=Typing Tutorial Page 1"));
        tutorial.findViewById(R.id.page_prev).performClick();
        assertEquals(0, tutorial.viewPager.getCurrentItem());
        assertEquals("skip next 1", controls(tutorial));

        tutorial.viewPager.setCurrentItem(1);
        assertEquals("prev done 2", controls(tutorial));
        tutorial.findViewById(R.id.page_done).performClick();
        assertTrue(tutorial.isFinishing());
        String last = ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
        assertTrue(last, last.contains("&ea=Typing Tutorial") && last.contains("&el=Viewing Complete"));
    }

    @Test
    public void skipClosesWithoutReporting() {
        TypingTutorialActivity tutorial = Robolectric.buildActivity(TypingTutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.page_skip).performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("Tracker").toString().contains("Viewing Complete"));
    }
}
