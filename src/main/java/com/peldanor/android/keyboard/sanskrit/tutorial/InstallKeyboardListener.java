/*
 * Handles the wizard's install button: it opens system input method settings, then starts
 * SetupCheckHandler polling, which relaunches the wizard once the keyboard is enabled.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.view.View;

class InstallKeyboardListener implements View.OnClickListener 
{
    final KeyboardSetupActivity activity;
    
    InstallKeyboardListener(final KeyboardSetupActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) 
    {
        activity.openInputMethodSettings();
	    activity.setupCheckHandler.scheduleCheck();
    }
}
