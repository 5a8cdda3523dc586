package com.peldanor.android.keyboard.sanskrit;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    /**
     * The {@link Tracker} of this application, created on first use.
     */
    private Tracker mTracker;

    /**
     * Synchronized so that two threads calling at once cannot both see null and each build a
     * separate tracker; later calls return the same instance.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);

            mTracker.enableExceptionReporting(true);
        }
        return mTracker;
    }

}
