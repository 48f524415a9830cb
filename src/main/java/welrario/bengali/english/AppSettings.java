package welrario.bengali.english;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's flags from the "MyApp_Settings" preferences. A flag is set when its value is
 * "TRUE".
 */
public class AppSettings {
    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("MyApp_Settings", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public String getValue(String key) {
        return prefs.getString(key, "");
    }
}
