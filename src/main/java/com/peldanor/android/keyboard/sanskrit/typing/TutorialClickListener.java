/*
 * Opens the keyboard settings screen when the strip's tutorial button is clicked, building the
 * intent from the owning strip view's context.
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peldanor.android.keyboard.sanskrit.settings.PeldanorKeyboardSettings;

/**
 * Class to open the keyboard settings screen.
 */
class TutorialClickListener implements View.OnClickListener {
    final SuggestionStripView owner;

    /**
     * Constructor specifying the {@link SuggestionStripView}.
     * 
     * @param owner Instance of SuggestionStripView.
     */
    TutorialClickListener(SuggestionStripView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	Context context = owner.getContext();
        Intent launchIntent = new Intent(context, PeldanorKeyboardSettings.class);
        // NEW_TASK lets the activity start from a context that is not an activity; CLEAR_TOP
        // returns to an existing settings screen instead of stacking another copy.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
        		| Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }
}
