/*
 * Receives the emoji string picked on any emoji page.
 */
package com.peldanor.android.keyboard.sanskrit.view.emoji;

public interface EmojiPickListener {
    public void onEmojiPicked(String string);
}
