package welrario.bengali.english;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startStoresDefaultsAndShowsLanguageNames() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fontsize", "28").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Bengali", ((TextView) activity.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.tvlang2)).getText().toString());
        assertEquals("bn", activity.prefs.getString("lan1", null));
        assertEquals(28f, activity.inputText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }
}
