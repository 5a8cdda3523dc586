package com.peldanor.android.keyboard.sanskrit.adapter;

import android.view.View;

/**
 * Reads the adapter's list and listener at click time, so a listener set after binding still
 * receives the click.
 */
class EmojiClickListener implements View.OnClickListener {

    final EmojiAdapter adapter;
    final int position;

    EmojiClickListener(EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if(adapter.listener != null) {
            final String emoji = adapter.emojis.get(position);
            adapter.listener.onEmojiSelected(emoji);
        }
    }
}
