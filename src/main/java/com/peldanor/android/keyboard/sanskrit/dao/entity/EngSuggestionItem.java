package com.peldanor.android.keyboard.sanskrit.dao.entity;

/**
 * A word of the English suggestion list with the number of times it was typed or picked.
 */
public class EngSuggestionItem {

    private Long id;
    private Long frequency;
    private String word;

    public EngSuggestionItem(Long id, Long frequency, String word) {
        this.id = id;
        this.frequency = frequency;
        this.word = word;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFrequency() {
        return frequency;
    }

    public void setFrequency(Long frequency) {
        this.frequency = frequency;
    }

    public String getWord() {
        return word;
    }
}
