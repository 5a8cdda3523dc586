/*
 * Polls every 200 milliseconds, using delayed messages with what 0 on this handler, until
 * InputMethodUtils reports the keyboard enabled, then calls restartSetup on the setup activity.
 * The activity is reached through WeakHandler's getReference, which may give null.
 */
package com.peldanor.android.keyboard.sanskrit.tutorial;

import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.peldanor.android.keyboard.sanskrit.util.InputMethodUtils;
import com.peldanor.android.keyboard.sanskrit.util.WeakHandler;

final class SetupCheckHandler extends WeakHandler<KeyboardSetupActivity> 
{
    private final InputMethodManager inputMethodManager;

    public SetupCheckHandler(KeyboardSetupActivity act, InputMethodManager imm) 
    {
        super(act);
        inputMethodManager = imm;
    }

    public void scheduleCheck() 
    {
        // Each call queues one more message, so two calls before the first fires start two chains;
        // cancelCheck removes all pending ones.
        sendMessageDelayed(obtainMessage(0), 200);
    }

    public void cancelCheck() 
    {
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) 
    {
        KeyboardSetupActivity activity = getReference();
        // Returning here without rescheduling ends the polling chain once the activity is no
        // longer available.
        if (activity == null) return;
        switch (msg.what) 
        {
            case 0: 
            {
                // Restart the setup wizard once the keyboard has been enabled;
                // otherwise check again later.
                if (InputMethodUtils.isInputMethodEnabled(activity, inputMethodManager)) 
                {
                    activity.restartSetup();
                }
                else 
                {
                    scheduleCheck();
                }
                break;
            }
            default: 
            {
                break;
            }
        }
    }
}
