/*
 * Supplies the emoji pager with one page per category code in emojiCodes, in list order. Each page
 * inflates frag_emoji and sets up its RecyclerView as a seven-column grid of the strings
 * loadEmojis picks for that code. The inflated view is also the page key: instantiateItem adds and
 * returns it, isViewFromObject compares by identity and destroyItem removes it. Picks travel
 * through an EmojiPagerListener to the listener set here.
 */
package com.peldanor.android.keyboard.sanskrit.view.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();

    /**
     * Category resource IDs in page order; the list's size is the page count and its index is the
     * page position.
     */
    private List<Integer> emojiCodes;
    private Context context;
    /**
     * Package-visible so EmojiPagerListener can read it at pick time; it stays null until set, and
     * picks are dropped while it is null.
     */
    EmojiPickListener listener;

    public EmojiPagerAdapter(Context context, List<Integer> emojiCodes) {
        this.context = context;
        this.emojiCodes = emojiCodes;
    }

    /**
     * Maps a category resource ID to its string-array resource; any code not listed, including
     * people, falls back to emo_people.
     */
    private List<String> loadEmojis(Integer code) {
        int emojiRes = R.array.emo_people;

        List<String> emojis = new ArrayList<>();
        switch (code) {
            case R.integer.keyboard_emo_nature:
                emojiRes = R.array.emo_nature;
                break;
            case R.integer.keyboard_emo_food:
                emojiRes = R.array.emo_food;
                break;
            case R.integer.keyboard_emo_places:
                emojiRes = R.array.emo_places;
                break;
            case R.integer.keyboard_emo_activity:
                emojiRes = R.array.emo_activity;
                break;
            case R.integer.keyboard_emo_object:
                emojiRes = R.array.emo_object;
                break;
            case R.integer.keyboard_emo_symbol:
                emojiRes = R.array.emo_symbol;
                break;
            case R.integer.keyboard_emo_flag:
                emojiRes = R.array.emo_flag;
                break;
            default:
                break;
        }

        // If reading the array throws, the trace is printed and the list built so far is returned.
        // That list is empty when getStringArray itself failed, so the page shows no emojis.
        try {
            String[] emojiString = context.getResources().getStringArray(emojiRes);
            for (int i = 0; i < emojiString.length; i++) {
                emojis.add(emojiString[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojis;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.frag_emoji, container, false);
        RecyclerView recycler = (RecyclerView) group.findViewById(R.id.emoji_container);

        // Seven columns per row, so the row count follows from the array length; for example, 50
        // emojis fill 8 rows.
        recycler.setLayoutManager(new GridLayoutManager(context, 7));
        List<String> emojiList = loadEmojis(emojiCodes.get(position));
        EmojiAdapter adapter = new EmojiAdapter(context, emojiList);
        // Each page's adapter reports picks through this wrapper, which reads the pager's listener
        // at pick time, so setOnEmojiPickListener also affects pages already created.
        adapter.setOnEmojiSelectListener(new EmojiPagerListener(this));
        recycler.setAdapter(adapter);
        container.addView(group);
        return group;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getCount() {
        return emojiCodes.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public void setOnEmojiPickListener(EmojiPickListener listener) {
        this.listener = listener;
    }
}
