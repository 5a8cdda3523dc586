package com.peldanor.android.keyboard.sanskrit.dao;

import android.content.Context;

import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.util.Collections;
import java.util.List;

/**
 * Every call opens its own store and closes it before returning, so no database handle is held
 * between calls.
 */
public class SuggestionRepository {

    private static final String TAG = SuggestionRepository.class.getSimpleName();

    public static List<EngSuggestionItem> findEngSuggestions(Context context, String word) {
        SuggestionStore store = new SuggestionStore(context);
        List<EngSuggestionItem> items = store.queryEngSuggestions(word);
        store.close();
        return items;
    }

    public static void saveEngSuggestions(Context context, List<EngSuggestionItem> items) {
        SuggestionStore store = new SuggestionStore(context);
        store.saveEngSuggestions(items);
        store.close();
    }

    public static boolean hasLangSuggestions(Context context) {
        SuggestionStore store = new SuggestionStore(context);
        List<LangSuggestionItem> items = store.queryAnyLangSuggestion();
        store.close();
        // Only needs to know that one row exists; the store fetches at most one.
        return items.size() != 0;
    }

    public static List<LangSuggestionItem> findLangSuggestions(Context context, String word) {
        SuggestionStore store = new SuggestionStore(context);
        List<LangSuggestionItem> items = store.queryLangSuggestions(word);
        store.close();
        return items;
    }

    public static void saveLangSuggestions(Context context, List<LangSuggestionItem> items) {
        SuggestionStore store = new SuggestionStore(context);
        store.saveLangSuggestions(items);
        store.close();
    }

    public static boolean hasEngSuggestions(Context context) {
        SuggestionStore store = new SuggestionStore(context);
        List<EngSuggestionItem> items = store.queryAnyEngSuggestion();
        store.close();
        return items.size() != 0;
    }

    public static void incrementEngCount(Context context, String word) {
        SuggestionStore store = new SuggestionStore(context);
        store.incrementEngCountInDb(word);
        store.close();
    }

    /**
     * Adds one to every row whose word matches exactly, or inserts a row with frequency 1 when
     * there is none; the saved rows then go back in one write.
     */
    public static void incrementLangCount(Context context, String word) {
        SuggestionStore store = new SuggestionStore(context);
        List<LangSuggestionItem> items = store.queryLangExact(word);
        if (items.size() != 0) {
            // Increase the count
            for (int j = 0; j < items.size(); j++) {
                // A null frequency would fail on unboxing here.
                Long frequency = items.get(j).getFrequency();
                items.get(j).setFrequency(frequency + 1);
            }
        }
        else {
            // New word: an entry with count 1 (an empty query result cannot be added to)
            items = Collections.singletonList(new LangSuggestionItem(null, 1L, word));
        }
        store.saveLangSuggestions(items);
        store.close();
    }

}
