package com.peldanor.android.keyboard.sanskrit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldanor.android.keyboard.sanskrit.R;

/**
 * Looks up the text view once when the holder is built, so binding does not search the view tree
 * each time.
 */
public class EmojiViewHolder extends RecyclerView.ViewHolder {

    final EmojiAdapter adapter;
    TextView emojiText;

    public EmojiViewHolder(EmojiAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        emojiText = (TextView) view.findViewById(R.id.emoji);
    }

}
