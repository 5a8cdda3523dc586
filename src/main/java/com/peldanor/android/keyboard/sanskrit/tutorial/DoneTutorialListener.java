/*
 * Closes the tutorial from its last page, then passes the tracker an event built from the strings
 * Event, Typing Tutorial and Viewing Complete with value 1. finish only requests the close, so the
 * activity's tracker is still reachable on the lines after it.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class DoneTutorialListener implements View.OnClickListener 
{
    final TypingTutorialActivity activity;
    
    DoneTutorialListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) 
    {
    	activity.finish();
    	
    	// Build and send an Event for Typing Tutorial
        activity.tracker.send(new HitBuilders.EventBuilder()
        .setCategory("Event")
        .setAction("Typing Tutorial")
        .setLabel("Viewing Complete")
        .setValue(1L)
        .build());
    }
}
