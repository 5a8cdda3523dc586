/*
 * Stand-in for an outside SDK that is not served here: its start call takes the app's key and
 * only notes in the log that it was made.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

public class z {

    public static void a(Context context, String apiKey) {
        Log.i("z", "SDK started for " + context.getPackageName());
    }
}
