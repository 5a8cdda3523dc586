package com.peldanor.android.keyboard.sanskrit.typing;

import android.view.View;

/**
 * Class to handle the close button.
 */
class CloseClickListener implements View.OnClickListener {
    final SuggestionStripView owner;

    /**
     * Constructor specifying the {@link SuggestionStripView}.
     * 
     * @param owner Instance of SuggestionStripView.
     */
    CloseClickListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The strip only forwards the request; the service decides how the keyboard closes.
        owner.service.closeKeyboard();
    }
}
