/*
 * Skip closes the tutorial at once, without the event that DoneTutorialListener sends on
 * completion.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

class SkipTutorialListener implements View.OnClickListener 
{
    final TypingTutorialActivity activity;
    
    SkipTutorialListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) 
    {
    	activity.finish();
    }
}
