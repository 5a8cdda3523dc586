/*
 * Forwards a page index to TypingTutorialActivity, updating its buttons and indicators through
 * showPage. It also records a screen named after the page, for example "Typing Tutorial Page 1"
 * for index 1. onPageScrolled and onPageScrollStateChanged are left empty.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.support.v4.view.ViewPager;

import com.google.android.gms.analytics.HitBuilders;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener
{
    final TypingTutorialActivity activity;
    
    TutorialPageChangeListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onPageSelected(int index)
	{
		activity.showPage(index);
		
		// Set screen name.
        activity.tracker.setScreenName("Typing Tutorial Page " + index);
        
        // Send a screen view.
        activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		
	}

	@Override
	public void onPageScrollStateChanged(int state) 
	{
		
	}
}
