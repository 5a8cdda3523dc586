/*
 * Opens the typing tutorial from the third setup step through openTutorial, which leaves the
 * wizard running beneath it.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

class ViewTutorialListener implements View.OnClickListener 
{
    final KeyboardSetupActivity activity;

    ViewTutorialListener(final KeyboardSetupActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) 
    {
        activity.openTutorial();
    }
}
