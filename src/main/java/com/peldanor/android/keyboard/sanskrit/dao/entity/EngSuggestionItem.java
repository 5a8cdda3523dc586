package com.peldanor.android.keyboard.sanskrit.dao.entity;

/**
 * A word of the English suggestion list.
 */
public class EngSuggestionItem extends SuggestionItem {

    public EngSuggestionItem(Long id, Long frequency, String word) {
        super(id, frequency, word);
    }
}
