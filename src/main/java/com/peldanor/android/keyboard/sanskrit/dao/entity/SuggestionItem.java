package com.peldanor.android.keyboard.sanskrit.dao.entity;

/**
 * A word of a suggestion list with the number of times it was typed or picked.
 */
public abstract class SuggestionItem {

    private Long id;
    private Long frequency;
    private String word;

    protected SuggestionItem(Long id, Long frequency, String word) {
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
