package com.peldanor.android.keyboard.sanskrit.adapter;

/**
 * Receives the emoji's id string as stored in the adapter's list, with hex code points joined by
 * "_".
 */
public interface OnEmojiSelectListener {

    public void onEmojiSelected(String emoji);

}
