/*
 * Preference screen built from the preferences XML resource. Each time the screen is resumed, it
 * sets the toolbar title and marks drawer item order 3 as checked, which is the order
 * MainActivity's drawer switch uses to open this screen.
 */
package app.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

/**
 * Settings screen: writes the KeepScreenOn and pageView preferences that the reader and the
 * download dialog read.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onResume() {
        // This runs on every resume, including a return from the back stack, so the title and
        // checked item always follow the visible screen.
        super.onResume();
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(R.string.settings);
        ((MainActivity) requireActivity()).setCheckedMenuItem(3);
    }
}
