package com.peldanor.android.keyboard.sanskrit.typing;

import android.support.v4.view.ec;

/**
 * Class to handle emoji page changes in the Emoji panel.
 * 
 */
class EmojiPageListener implements ec {
    final SuggestionStripView owner;

    /**
     * Constructor specifying the {@link SuggestionStripView}.
     * 
     * @param owner Instance of SuggestionStripView.
     */
    EmojiPageListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void a(int position) {
        // The page index maps to a category through the same ordered list the adapter was built
        // with.
        owner.updateEmojiIcons(owner.emojiCategories.get(position));
    }

    @Override
    public void a(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
