package com.peldanor.android.keyboard.sanskrit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldanor.android.keyboard.sanskrit.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    private static final String TAG = EmojiAdapter.class.getSimpleName();
    List<String> emojis;
    Context context;
    OnEmojiSelectListener listener;

    public EmojiAdapter(Context context, List<String> emojis) {
        this.emojis = emojis;
        this.context = context;
    }

    // The id is a list of hexadecimal code points separated by "_"
    private String toEmojiString(String id) {
        String emoji = "";
        String[] parts = id.split("_");
        for (int i = 0; i < parts.length; i++) {
            emoji += codePointToString(Integer.parseInt(parts[i], 16));
        }
        return emoji;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindEmoji((EmojiViewHolder) holder, position);
    }

    public void setOnEmojiSelectListener(OnEmojiSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The click listener keeps the position from bind time, so the item reported on click is the
     * list entry at that index when clicked.
     */
    public void bindEmoji(EmojiViewHolder holder, int position) {
        final String emoji = toEmojiString(emojis.get(position));
        // The text is the decoded emoji, but clicks report the raw id string from the list, not
        // this text.
        holder.emojiText.setText(emoji);
        holder.itemView.setOnClickListener(new EmojiClickListener(this, position));
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
        return new EmojiViewHolder(this, view);
    }

    /**
     * Character.toChars returns two chars for code points above U+FFFF, so emoji outside the basic
     * plane come out as a surrogate pair.
     */
    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

}
