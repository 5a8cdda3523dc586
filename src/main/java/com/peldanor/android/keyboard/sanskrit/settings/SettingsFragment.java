package com.peldanor.android.keyboard.sanskrit.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.peldanor.android.keyboard.sanskrit.R;

/**
 * Shows the keyboard preferences; each is stored under the key that the keyboard service reads
 * when its input starts.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
