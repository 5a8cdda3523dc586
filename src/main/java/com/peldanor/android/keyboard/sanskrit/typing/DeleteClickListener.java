package com.peldanor.android.keyboard.sanskrit.typing;

import android.view.View;

/**
 * Class to handle delete commands.
 */
class DeleteClickListener implements View.OnClickListener {
    final SuggestionStripView owner;

    /**
     * Constructor specifying the {@link SuggestionStripView}.
     * 
     * @param owner Instance of SuggestionStripView.
     */
    DeleteClickListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Runs once per repeat from the delete button's touch listener.
        owner.service.deleteCharacter();
    }
}
