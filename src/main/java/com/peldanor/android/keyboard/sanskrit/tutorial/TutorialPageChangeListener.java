/*
 * Forwards a page index to TypingTutorialActivity, updating its buttons and indicators through
 * showPage. It also records a screen named after the page, for example "Typing Tutorial Page 1"
 * for index 1. The three-argument a and b are left empty.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.support.v4.view.ec;

import com.google.android.gms.analytics.o;

class TutorialPageChangeListener implements ec
{
    final TypingTutorialActivity activity;
    
    TutorialPageChangeListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public void a(int index)
	{
		activity.showPage(index);
		
		// Set screen name.
        activity.tracker.a("Typing Tutorial Page " + index);
        
        // Send a screen view.
        activity.tracker.a(new o().a());
	}

	@Override
	public void a(int index, float value, int length) 
	{
		
	}

	@Override
	public void b(int index) 
	{
		
	}
}
