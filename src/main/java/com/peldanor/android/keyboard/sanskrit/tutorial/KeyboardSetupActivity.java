/*
 * Guides the user through turning on the keyboard in three visual steps and decides on each
 * refresh which steps count as done. refreshSetupState is the hub: it runs from onCreate, from
 * onResume and after the input method picker closes. It checks whether the keyboard is enabled and
 * whether it is the default, then toggles the step layouts. The install button opens system
 * settings and starts SetupCheckHandler polling, which relaunches this activity once the keyboard
 * is enabled. The version code stored under APP_VERSION decides whether a finished setup shows the
 * tutorial step or jumps to settings.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.z;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peldanor.android.keyboard.sanskrit.AnalyticsApplication;
import com.peldanor.android.keyboard.sanskrit.R;
import com.peldanor.android.keyboard.sanskrit.settings.PeldanorKeyboardSettings;
import com.peldanor.android.keyboard.sanskrit.typing.PeldanorKeyboardService;
import com.peldanor.android.keyboard.sanskrit.typing.SuggestionProvider;
import com.peldanor.android.keyboard.sanskrit.util.PermissionHelper;

import java.util.List;

public class KeyboardSetupActivity extends Activity 
{
	/**
	 * Assigned in onCreate before the first refreshSetupState; every step update and onResume use
	 * it, so none of them may run before that.
	 */
	private Tracker tracker;

    private LinearLayout step1Layout;
    private Button installKeyboardButton;
    private ImageView step1Complete;
    private LinearLayout step2Layout;
    private Button enableKeyboardButton;
    private ImageView step2Complete;
    private LinearLayout step3Layout;
    private Button viewTutorialButton;
    
    /**
     * Package-private so InstallKeyboardListener can start polling; refreshSetupState cancels any
     * pending check once the keyboard is enabled.
     */
    SetupCheckHandler setupCheckHandler;
    
    /**
     * Set by EnableKeyboardListener when the picker opens and cleared by onWindowFocusChanged, so
     * each showing of the picker triggers at most one refresh.
     */
    boolean pickerShown = false;
    
    private InputMethodManager inputMethodManager;
    private PermissionHelper permissionRequester;
    
    private SuggestionProvider engSuggestions;
	private SuggestionProvider langSuggestions;
    
    /**
     * Version code recorded when setup last reached the default-keyboard state; 0 means nothing
     * has been stored yet.
     */
    private int appVersion = 0;
    
    /**
     * When complete is true, step 1 collapses to its content height, the install button is hidden
     * and the check mark is shown. When false, the layout expands to fill the parent and the
     * button returns. The Step 1 Complete event is sent on every call with true, and
     * refreshSetupState makes such a call on each refresh while the keyboard is enabled, so it can
     * be sent many times.
     */
    private void updateStep1(boolean complete)
    {
    	if(complete)
    	{
    		installKeyboardButton.setVisibility(View.GONE);
        	step1Layout.setLayoutParams(new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.MATCH_PARENT,
            		LinearLayout.LayoutParams.WRAP_CONTENT));
        	step1Complete.setVisibility(View.VISIBLE);
        	
        	// Build and send an Event for Keyboard Setup
            tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Event")
            .setAction("Keyboard Setup")
            .setLabel("Step 1 Complete")
            .setValue(1L)
            .build());
    	}
    	else
    	{
    		step1Complete.setVisibility(View.GONE);
    		step1Layout.setLayoutParams(new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.MATCH_PARENT,
            		LinearLayout.LayoutParams.MATCH_PARENT));
    		installKeyboardButton.setVisibility(View.VISIBLE);
    	}
    	step1Layout.invalidate();
    }
    
    /**
     * enabled false hides step 2 entirely and ignores complete. Otherwise it mirrors updateStep1,
     * switching between a collapsed done state with check mark and event, and an expanded state
     * with the enable button.
     */
    private void updateStep2(boolean complete, boolean enabled)
    {
    	if(enabled)
    	{
    		step2Layout.setVisibility(View.VISIBLE);
    		if(complete)
        	{
        		enableKeyboardButton.setVisibility(View.GONE);
        		step2Layout.setLayoutParams(new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.MATCH_PARENT,
                		LinearLayout.LayoutParams.WRAP_CONTENT));
        		step2Complete.setVisibility(View.VISIBLE);
        		
        		// Build and send an Event for Keyboard Setup
	            tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("Event")
	            .setAction("Keyboard Setup")
	            .setLabel("Step 2 Complete")
	            .setValue(1L)
	            .build());
        	}
        	else
        	{
        		step2Complete.setVisibility(View.GONE);
        		step2Layout.setLayoutParams(new LinearLayout.LayoutParams(
                		LinearLayout.LayoutParams.MATCH_PARENT,
                		LinearLayout.LayoutParams.MATCH_PARENT));
        		enableKeyboardButton.setVisibility(View.VISIBLE);
        	}
    		step2Layout.invalidate();
    	}
    	else
    	{
    		step2Layout.setVisibility(View.GONE);
    	}
    }
    
    private void updateStep3(boolean enabled)
    {
    	if(enabled)
    	{
    		step3Layout.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		step3Layout.setVisibility(View.GONE);
    	}
    }

    /**
     * Called from onCreate, and again from onRequestPermissionsResult when the answer was not a
     * grant.
     */
    private void ensurePermission() 
    {
        if (!permissionRequester.hasAccountsPermission()) 
        {
            permissionRequester.requestAccountsPermission();
        }
    }
    
    /**
     * Both providers are built from file names kept in string resources and are handed the
     * application context rather than this activity.
     */
    private void createSuggestionDictionaries()
	{
		engSuggestions = new SuggestionProvider(getApplicationContext(), getString(R.string.eng_suggestion_file), 1);
		langSuggestions = new SuggestionProvider(getApplicationContext(), getString(R.string.lang_suggestion_file), 0);
	}
    
    /**
     * Three outcomes. If the keyboard is not enabled, only step 1 shows, with its button. If it is
     * enabled but not the default, step 1 shows as done and step 2 shows its button. If it is
     * enabled and the default, either steps 2 and 3 are shown (first run or new version) or
     * settings open and this activity finishes.
     */
    private void refreshSetupState() 
    {
    	if (isKeyboardEnabled()) 
    	{
    		// The keyboard is already enabled, so polling started by the install button has
    		// nothing left to wait for.
    		setupCheckHandler.cancelCheck();
	        updateStep1(true);
	
	        if (!isKeyboardDefault()) 
	        {
	            updateStep2(false, true);
	            updateStep3(false);
	        } 
	        else 
	        {
	        	// Stays 0 if the package lookup fails; then either appVersion is 0 or it differs,
	        	// so a failed lookup always takes the first branch below.
	        	int currentVersionCode = 0;
	        	
	        	try 
	        	{
	        		currentVersionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	        	} 
	        	catch (PackageManager.NameNotFoundException e) 
	        	{
	        		
	        	}
	
		        // Example: with nothing stored, appVersion is 0, so a versionCode of 7 is saved
		        // and steps 2 and 3 are shown. The next refresh finds 7 stored and 7 current and
		        // calls openSettings. An upgrade to 8 shows step 3 once more.
		        if (appVersion == 0 || currentVersionCode != appVersion) // Initial Setup or App Upgrade
		        {
		        	appVersion = currentVersionCode;
		        	
		        	// Saved before the step updates so the next refresh, such as onResume after
		        	// the tutorial closes, sees a matching version and goes to settings.
		        	saveAppVersion();
		        	
		        	updateStep2(true, true);
		    		updateStep3(true);
		        }
	        	else // Setup Done
	        	{
	        		openSettings();
	        	}
	        }
    	} 
    	else 
    	{
	        updateStep1(false);
	        updateStep2(false, false);
	        updateStep3(false);
    	}
    }

	/**
	 * True when any enabled input method comes from a package equal to the package_name string
	 * resource, whatever service class it uses.
	 */
	private boolean isKeyboardEnabled() 
    {
    	InputMethodManager imeManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = imeManager.getEnabledInputMethodList();

        for (InputMethodInfo ime : list) 
        {
            if (ime.getPackageName().equals(getString(R.string.package_name))) 
            {
                return true;
            }
        }
        return false;
    }

    private boolean isKeyboardDefault() 
    {
        // The secure setting holds the default input method as a flattened component name; it is
        // unflattened and compared with the component for PeldanorKeyboardService in this package.
        String mDefaultInputMethod = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName defaultInputMethodName = ComponentName.unflattenFromString(mDefaultInputMethod);
        
        ComponentName ourInputMethodName = new ComponentName(this, PeldanorKeyboardService.class); 
        return ourInputMethodName.equals(defaultInputMethodName);
    }

	/**
	 * This activity is not finished here, so it resumes when the tutorial closes, and onResume
	 * refreshes the steps again.
	 */
	final void openTutorial()
	{
		Intent intent = new Intent(getApplicationContext(), TypingTutorialActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	}
	    
    /**
     * Unlike openTutorial, this finishes the wizard, so going back from settings does not return
     * to it.
     */
    private void openSettings()
    {
	    Intent intent = new Intent(getApplicationContext(), PeldanorKeyboardSettings.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	    
	    finish();
    }
    
    private void loadAppVersion() 
    {
    	Context context = getApplicationContext();
    	SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
    	appVersion = shared.getInt("APP_VERSION", 0);
	}
    
    /**
     * commit writes synchronously before returning; its boolean result is not checked.
     */
    private void saveAppVersion() 
    {
    	Context context = getApplicationContext();
    	SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("APP_VERSION", appVersion);
        editor.commit();
	}
    
	/**
	 * Opens the system screen where input methods are switched on; InstallKeyboardListener calls
	 * this right before it starts polling.
	 */
	void openInputMethodSettings() 
	{ 
	    Intent intent = new Intent(); 

	    intent.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS); 
	    intent.addCategory(Intent.CATEGORY_DEFAULT); 
	    startActivity(intent); 
	}
	
	/**
	 * Called by SetupCheckHandler once the keyboard is enabled. SINGLE_TOP with CLEAR_TOP brings
	 * an existing instance of this activity forward instead of stacking a new one, so its onResume
	 * runs and refreshSetupState shows the enabled state.
	 */
	void restartSetup() 
	{
	    final Intent intent = new Intent();
	    intent.setClass(this, KeyboardSetupActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	            | Intent.FLAG_ACTIVITY_CLEAR_TOP
	            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    startActivity(intent);
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        z.a(this, "YOUR_API_KEY");
        
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
        
        setContentView(R.layout.setup);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        permissionRequester = new PermissionHelper(this);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must exist before refreshSetupState below, which may call cancelCheck on it.
        setupCheckHandler = new SetupCheckHandler(this, inputMethodManager);
        
        step1Layout = (LinearLayout) findViewById(R.id.step1_layout);
        installKeyboardButton = (Button) findViewById(R.id.install_keyboard);
        installKeyboardButton.setOnClickListener(new InstallKeyboardListener(this));
	    
        step1Complete = (ImageView) findViewById(R.id.step1_complete);
        step2Layout = (LinearLayout) findViewById(R.id.step2_layout);
	    enableKeyboardButton = (Button) findViewById(R.id.enable_keyboard);
	    enableKeyboardButton.setOnClickListener(new EnableKeyboardListener(this));
        
	    step2Complete = (ImageView) findViewById(R.id.step2_complete);
	    step3Layout = (LinearLayout) findViewById(R.id.step3_layout);
        viewTutorialButton = (Button) findViewById(R.id.view_tutorial);
        viewTutorialButton.setOnClickListener(new ViewTutorialListener(this));
        
    	// loadAppVersion must precede refreshSetupState, otherwise appVersion is still 0 and a
    	// finished setup is treated as a first run; all views must be bound before it too, since
    	// refreshSetupState updates them.
    	loadAppVersion();
        refreshSetupState();
        ensurePermission();
        createSuggestionDictionaries();
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    boolean success = true;
	    
	    switch (item.getItemId()) 
	    {
		    // The up arrow closes the wizard with result code 1; any other item goes to the
		    // default handling and its answer is returned.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) 
        {
            case 3: 
            {
                // For request code 3, an empty result array, as when the request is interrupted,
                // and a denial both lead to ensurePermission asking again.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) 
                {
                    ensurePermission(); // Ask again.
                }
                break;
            }
        }    
    }

    @Override
	protected void onResume() 
    {
        super.onResume();
        
        // Set screen name.
        tracker.setScreenName("Keyboard Setup Wizard");
        
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        
        // Refreshing here picks up changes the user made in system settings or in the tutorial
        // while this activity was in the background.
        refreshSetupState();
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) 
        {
            // The picker shows as a dialog over this window, so regaining focus is the sign that
            // it closed; clearing the flag first limits the refresh to that one focus gain.
            if (pickerShown) 
            {
                pickerShown = false;
                refreshSetupState();
            }
        }
    }
}
