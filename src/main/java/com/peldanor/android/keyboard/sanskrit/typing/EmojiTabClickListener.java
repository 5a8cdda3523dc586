/*
 * Handles taps on the emoji category tabs. It maps the tapped view's ID to a category resource ID,
 * finds that category's position in the owner's emojiCategories, moves the owner's emoji pager to
 * that page and refreshes the tab icons.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.view.View;

import com.peldanor.android.keyboard.sanskrit.R;

class EmojiTabClickListener implements View.OnClickListener {

    final SuggestionStripView owner;

    EmojiTabClickListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any view ID not matched below, including the people tab itself, keeps this people
        // default.
        int category = R.integer.keyboard_emo_people;

        switch (v.getId()) {

            case R.id.emo_nature:
                category = R.integer.keyboard_emo_nature;
                break;
            case R.id.emo_food:
                category = R.integer.keyboard_emo_food;
                break;
            case R.id.emo_places:
                category = R.integer.keyboard_emo_places;
                break;
            case R.id.emo_activity:
                category = R.integer.keyboard_emo_activity;
                break;
            case R.id.emo_object:
                category = R.integer.keyboard_emo_object;
                break;
            case R.id.emo_symbol:
                category = R.integer.keyboard_emo_symbol;
                break;
            case R.id.emo_flag:
                category = R.integer.keyboard_emo_flag;
                break;
            default:
                break;

        }
        // The key is the R.integer resource ID itself, not its resolved value, so emojiCategories
        // must hold these same resource IDs.
        int position = owner.emojiCategories.indexOf(category);
        owner.setEmojiPage(position);
        owner.updateEmojiIcons(category);
    }
}
