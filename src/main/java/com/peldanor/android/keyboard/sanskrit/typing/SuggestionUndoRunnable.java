package com.peldanor.android.keyboard.sanskrit.typing;

/**
 * Drops the last shown suggestion and redraws the remaining ones.
 */
class SuggestionUndoRunnable implements Runnable {
    final SuggestionStripView owner;

    /**
     * Constructor specifying the {@link SuggestionStripView}.
     * 
     * @param owner Instance of SuggestionStripView.
     */
    SuggestionUndoRunnable(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run drops one word; any layout pass that still shows ellipsis posts another run,
        // until the words fit or the list is empty.
        if (SuggestionStripView.suggestionHistory.size() > 0) {
            SuggestionStripView.suggestionHistory.remove(SuggestionStripView.suggestionHistory.size() - 1);
            owner.clearSuggestionKeys();
            owner.showSuggestionKeys(SuggestionStripView.suggestionHistory);
        }
    }
}
