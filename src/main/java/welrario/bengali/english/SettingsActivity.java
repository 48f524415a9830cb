package welrario.bengali.english;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The font size, stored under R.string.sp_key_fontsize in the default preferences that
 * MainActivity reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
