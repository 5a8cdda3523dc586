package com.peldanor.android.keyboard.sanskrit.dao.entity;

/**
 * A word of the Sanskrit suggestion list.
 */
public class LangSuggestionItem extends SuggestionItem {

    public LangSuggestionItem(Long id, Long frequency, String word) {
        super(id, frequency, word);
    }
}
