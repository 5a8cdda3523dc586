/*
 * Stand-in for Google Analytics, an outside service that is not served here: it hands out
 * trackers that write their hits to the log instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource names the property; the stand-in has nowhere to send to. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
