/*
 * Tests the list, translation, settings and policy screens against a database seeded with two
 * pairs before each test. open() taps a list row and builds TranslateActivity from the intent the
 * list sent, as the real app does. fav() reads the favourite flag back from the database so the
 * button's effect can be checked directly.
 */
package welrario.bengali.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Built on the application context and opened writable, so the rows it inserts are the ones
     * the screens list.
     */
    private TranslatorDatabase database;

    @Before
    public void saveTwoPairs() {
        database = new TranslatorDatabase(RuntimeEnvironment.getApplication());
        database.openWritable();
        // One pair in each direction, so the labels can be checked both ways. The flags start as
        // "0", as fav() later shows.
        database.insertTranslation("আমার বই", "my book", "bn", "en");
        database.insertTranslation("good night", "শুভ রাত্রি", "en", "bn");
    }

    /** Taps the row of the list screen and opens TranslateActivity with the intent it sends. */
    private static TranslateActivity open(HistoryActivity screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        // The adapter's id for the row is passed as a tap would pass it. A null view is fine
        // because the listener reads the row from the parent.
        list.performItemClick(null, row, screen.adapter.getItemId(row));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The intent carries the row's texts, language tags and Fav extra into TranslateActivity.
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    /**
     * Scans every row for a match on input column 1 and returns flag column 5, or null when
     * nothing matches.
     */
    private static String fav(TranslatorDatabase database, String input) {
        Cursor row = database.queryAll();
        while (row.moveToNext()) {
            if (row.getString(1).equals(input)) {
                return row.getString(5);
            }
        }
        return null;
    }

    @Test
    public void historyOpensASavedPair() {
        // The size is stored before any screen is built. The pair screen is then expected to show
        // 24 sp.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fontsize", "24").commit();
        MainActivityTest.launch();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(2, history.adapter.getCount());
        TranslateActivity pair = open(history, 0);
        // Row 0 is the first pair inserted.
        assertEquals("আমার বই", pair.inputText.getText().toString());
        assertEquals("my book", pair.outputText.getText().toString());
        assertEquals("বাংলা", pair.lang1Label.getText().toString());
        assertEquals("English", pair.lang2Label.getText().toString());
        assertEquals(24f, pair.outputText.getTextSize() / pair.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertTrue(pair.inputText.getHeight() > 0 && pair.outputText.getHeight() > 0);
    }

    @Test
    public void historyDeletesOneAndClearsAll() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.list);
        // The long-press listener is called directly with row 0's id, which deletes the Bengali
        // pair and leaves "good night".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, history.adapter.getItemId(0));
        assertEquals(1, history.adapter.getCount());
        assertEquals("good night", ((Cursor) history.adapter.getItem(0)).getString(1));
        // Clear all removes every row, and refresh leaves the list empty.
        history.findViewById(R.id.btnClearAll).performClick();
        assertEquals(0, history.adapter.getCount());
    }

    @Test
    public void favouriteButtonAddsFromHistoryAndRemovesFromFavourites() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // History sends Fav "0", so the button marks row 1 as a favourite and leaves the other
        // pair unchanged.
        open(history, 1).favoriteButton.performClick();
        assertEquals("1", fav(database, "good night"));
        assertEquals("0", fav(database, "আমার বই"));

        HistoryActivity favourites = Robolectric.buildActivity(Favoritectivity.class).setup().get();
        assertEquals(1, favourites.adapter.getCount());
        // Favourites sends Fav "1", so the same button clears the flag.
        TranslateActivity pair = open(favourites, 0);
        assertEquals("English", pair.lang1Label.getText().toString());
        pair.favoriteButton.performClick();
        assertEquals("0", fav(database, "good night"));
        // The list reloads only on resume or after its own changes, so refresh is called by hand
        // before counting.
        favourites.refresh();
        assertEquals(0, favourites.adapter.getCount());
    }

    @Test
    public void translateScreenCopiesSharesSpeaksAndCloses() {
        TranslateActivity pair = open(Robolectric.buildActivity(HistoryActivity.class).setup().get(), 0);
        ClipboardManager clipboard = (ClipboardManager) pair.getSystemService(Context.CLIPBOARD_SERVICE);
        pair.copyInputButton.performClick();
        assertEquals("আমার বই", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pair.copyOutputButton.performClick();
        assertEquals("my book", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pair.shareButton.performClick();
        Intent send = shadowOf(pair).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("my book", send.getStringExtra(Intent.EXTRA_TEXT));

        ShadowTextToSpeech.addLanguageAvailability(new Locale("bn"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        TextToSpeech first = MainActivityTest.speak(pair.speakButton1);
        assertEquals("আমার বই", shadowOf(first).getLastSpokenText());
        assertEquals("my book", shadowOf(MainActivityTest.speak(pair.speakButton2)).getLastSpokenText());
        // A new press shuts down the engine from the earlier speak.
        pair.speakButton1.performClick();
        assertTrue(shadowOf(first).isShutdown());

        // android.R.id.home is the up arrow, which finishes the screen.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        pair.onOptionsItemSelected(up);
        assertTrue(pair.isFinishing());
    }

    @Test
    public void fontSizeSettingSizesTheMainScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference fontSize = (ListPreference) settings.findPreference(settings.getString(R.string.sp_key_fontsize));
        // The value shown before any change comes from the preferences XML. setValue stores "32",
        // which the main screen reads at launch.
        assertEquals("20", fontSize.getValue());
        fontSize.setValue("32");
        MainActivity main = MainActivityTest.launch();
        assertEquals(32f, main.outputText.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void privacyPolicyShowsItsText() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // android.R.id.content is the container that setContentView fills; its first child is the
        // ScrollView built in code.
        ScrollView scroll = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
