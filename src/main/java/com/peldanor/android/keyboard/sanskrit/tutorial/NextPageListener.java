/*
 * Steps the tutorial forward one page, updating the controls before switching the ViewPager; from
 * page 0 it goes to page 1, where showPage hides this button.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

class NextPageListener implements View.OnClickListener 
{
    final TypingTutorialActivity activity;
    
    NextPageListener(final TypingTutorialActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) 
    {
    	int page = activity.viewPager.getCurrentItem() + 1;
    	activity.showPage(page);
    	activity.viewPager.setCurrentItem(page);
    }
}
