/*
 * Handles the wizard's enable button by showing the system input method picker and setting
 * pickerShown, so the setup activity's onWindowFocusChanged re-checks the steps when the dialog
 * goes away.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class EnableKeyboardListener implements View.OnClickListener 
{
    final KeyboardSetupActivity activity;

    EnableKeyboardListener(final KeyboardSetupActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) 
    {
        InputMethodManager im = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup gives null, the flag stays unset and the user only sees a toast.
        if (im != null) 
        {
            im.showInputMethodPicker(); 
            activity.pickerShown = true; // Refresh the setup state once focus returns.
        } 
        else 
        {
            Toast.makeText(activity.getApplicationContext(), "Unable to open Input Method Picker dialog", Toast.LENGTH_LONG).show();
        }
    }
}
