/*
 * Shows the keyboard's preference screen by placing a SettingsFragment into the activity's content
 * area. Each time the screen resumes, it reports a "Keyboard Settings" screen view through the
 * application's shared tracker. The action bar's up arrow closes the screen with result code 1.
 */
package com.peldanor.android.keyboard.sanskrit.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peldanor.android.keyboard.sanskrit.AnalyticsApplication;

public class PeldanorKeyboardSettings extends PreferenceActivity 
{
	private static String TAG = "PeldanorKeyboardSettings";
	private Tracker tracker;
	
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The tracker is fetched once here and reused by onResume, so onCreate must run before any
        // resume.
        tracker = application.getTracker();
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // replace swaps out whatever the content container already holds, so only one
        // SettingsFragment is attached there.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit(); 
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    boolean success = true;
	    
	    switch (item.getItemId()) 
	    {
		    case android.R.id.home:
		    {
		    	setResult(1, new Intent());
		    	
		        finish();  
		        break;
		    }
		    default: 
		    {
		    	 success = super.onOptionsItemSelected(item);
		    }	    
	    }
	    return success;
	}
    
    @Override
	protected void onResume()
    {
    	super.onResume();

        // Set screen name.
        tracker.setScreenName("Keyboard Settings");

        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
