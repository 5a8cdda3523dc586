/*
 * Steps the tutorial back one page, updating the controls with showPage before switching the
 * ViewPager; from page 1 this gives 0, and the button is hidden on page 0.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

class PreviousPageListener implements View.OnClickListener 
{
    final TypingTutorialActivity activity;
    
    PreviousPageListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) 
    {
    	int page = activity.viewPager.getCurrentItem() - 1;
        activity.showPage(page);
    	activity.viewPager.setCurrentItem(page);
    }
}
