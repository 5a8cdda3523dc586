/*
 * Stand-in for the Google Analytics tracker, an outside service that is not served here: a hit is
 * written to the log under the tag "Tracker", with the screen name set last.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private String screenName;

    /** Exception reporting: nothing to report to. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Sets the screen name that later hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by {@link HitBuilders}. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        Log.i("Tracker", sent.toString());
    }
}
