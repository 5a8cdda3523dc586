package com.peldanor.android.keyboard.sanskrit.dao;

import android.content.Context;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.typing.SuggestionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuggestionStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> words(List<LangSuggestionItem> items) {
        List<String> words = new ArrayList<String>();
        for (LangSuggestionItem item : items) {
            words.add(item.getWord() + ":" + item.getFrequency());
        }
        return words;
    }

    @Test
    public void prefixQueryMatchesTheStartOnlyMostUsedFirstAndAtMostFive() {
        List<LangSuggestionItem> items = new ArrayList<LangSuggestionItem>();
        long frequency = 1;
        for (String word : new String[] {"ra", "rab", "rac", "rad", "rae", "raf", "ara"}) {
            items.add(new LangSuggestionItem(null, frequency++, word));
        }
        SuggestionRepository.saveLangSuggestions(context, items);
        assertEquals(Arrays.asList("raf:6", "rae:5", "rad:4", "rac:3", "rab:2"),
                words(SuggestionRepository.findLangSuggestions(context, "ra")));
    }

    @Test
    public void countingMatchesTheExactWordAndUpdatesItsRow() {
        SuggestionRepository.saveLangSuggestions(context, Arrays.asList(
                new LangSuggestionItem(null, 1L, "ram"), new LangSuggestionItem(null, 1L, "rama")));
        SuggestionRepository.incrementLangCount(context, "ram");
        SuggestionRepository.incrementLangCount(context, "ram");
        SuggestionRepository.incrementLangCount(context, "ra");
        SuggestionRepository.incrementLangCount(context, "ra");
        assertEquals(Arrays.asList("ram:3", "ra:2", "rama:1"),
                words(SuggestionRepository.findLangSuggestions(context, "ra")));

        SuggestionRepository.incrementEngCount(context, "rope");
        SuggestionRepository.incrementEngCount(context, "rope");
        List<EngSuggestionItem> english = SuggestionRepository.findEngSuggestions(context, "ro");
        assertEquals(1, english.size());
        assertEquals(2L, (long) english.get(0).getFrequency());
    }

    @Test
    public void theWordListIsLoadedOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new SuggestionProvider(context, context.getString(R.string.eng_suggestion_file), 1);
        SuggestionRepository.incrementEngCount(context, "yesterday");
        new SuggestionProvider(context, context.getString(R.string.eng_suggestion_file), 1);
        List<EngSuggestionItem> items = SuggestionRepository.findEngSuggestions(context, "yesterday");
        assertEquals(1, items.size());
        assertEquals(2L, (long) items.get(0).getFrequency());
        assertEquals(0, SuggestionRepository.findLangSuggestions(context, "").size());
    }
}
