package com.peldanor.android.keyboard.sanskrit.typing;

import android.support.v4.view.ViewPager;

/**
 * Class to handle emoji page changes in the Emoji panel.
 * 
 */
class EmojiPageListener implements ViewPager.OnPageChangeListener {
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
    public void onPageSelected(int position) {
        // The page index maps to a category through the same ordered list the adapter was built
        // with.
        owner.updateEmojiIcons(owner.emojiCategories.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
