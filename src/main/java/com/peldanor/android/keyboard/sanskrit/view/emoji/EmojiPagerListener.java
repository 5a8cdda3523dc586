/*
 * Forwards a pick from a page's EmojiAdapter to the pager adapter's current listener, reading it
 * at each pick and dropping the pick when it is null.
 */
package com.peldanor.android.keyboard.sanskrit.view.emoji;

import com.peldanor.android.keyboard.sanskrit.adapter.OnEmojiSelectListener;

class EmojiPagerListener implements OnEmojiSelectListener {
    final EmojiPagerAdapter adapter;

    EmojiPagerListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEmojiSelected(String string) {
        if(adapter.listener != null)
            adapter.listener.onEmojiPicked(string);
    }
}
