/*
 * Robolectric tests that drive MainActivity through its buttons, drawer menu and activity results.
 * Before each test a local TranslationServer is started, and pointServicesAt writes its address
 * under both service keys. The static helpers launch, translate, waitFor, text and speak are
 * shared with AppLauncher, PhotoTest and ScreensTest. Translations finish on worker threads and
 * post back to a paused main looper, so each check on their result goes through waitFor.
 */
package welrario.bengali.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new server for each test; stopServer shuts it down after the test.
     */
    private TranslationServer server;

    @Before
    public void startServer() throws Exception {
        server = new TranslationServer(0);
        pointServicesAt(server.address(), server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * commit writes synchronously, so both URLs are stored before the next launch. Giving two
     * different addresses lets one service fail while the other still answers.
     */
    static void pointServicesAt(String google, String myMemory) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0).edit()
                .putString("google_url", google).putString("mymemory_url", myMemory).commit();
    }

    static String closedAddress() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes when the try block ends, so
        // the returned address normally refuses connections and acts as an unreachable service.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds, while the worker threads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. The sleep gives worker threads time to
        // answer, and idle() runs the messages they posted to the main looper. A condition that
        // already holds ends the loop at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still false after the last round means the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    static MainActivity launch() {
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and listeners are set.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String translate(MainActivity activity, String input) throws InterruptedException {
        activity.inputText.setText(input);
        activity.findViewById(R.id.btnSearch).performClick();
        // 0 is View.VISIBLE. Waiting for a hidden progress bar as well as a non-empty output keeps
        // the helper from returning an earlier result while a request is still running.
        waitFor(() -> activity.progressBar.getVisibility() != 0 && !text(activity, R.id.tvOutput).isEmpty());
        return text(activity, R.id.tvOutput);
    }

    @Test
    public void startStoresDefaultsAndShowsLanguageNames() {
        // Stored before launch so the activity reads 28 at start. The text size is in px, so
        // dividing by scaledDensity gives sp again; at a scaledDensity of 2, 56 px / 2 = 28.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fontsize", "28").commit();
        MainActivity activity = launch();
        assertEquals("Bengali", text(activity, R.id.tvlang1));
        assertEquals("English", text(activity, R.id.tvlang2));
        assertEquals("bn", activity.prefs.getString("lan1", null));
        assertEquals("en", activity.prefs.getString("speaklan2", null));
        assertEquals(28f, activity.inputText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Both heights above zero show that the layout gave each field space.
        assertTrue(activity.inputText.getHeight() > 0 && activity.outputText.getHeight() > 0);
    }

    @Test
    public void translateShowsAndSavesTheResult() throws Exception {
        MainActivity activity = launch();
        assertEquals("my book", translate(activity, "আমার বই"));
        TranslatorDatabase database = new TranslatorDatabase(activity);
        database.openReadable();
        Cursor row = database.queryAll();
        assertTrue(row.moveToFirst());
        // Columns 1 to 4 hold the input, the output and the two language tags in that order.
        // Column 0 holds the id checked below.
        assertEquals(Arrays.asList("আমার বই", "my book", "bn", "en"), Arrays.asList(row.getString(1), row.getString(2), row.getString(3), row.getString(4)));

        // A single word's reply also holds "dict": the result is still posted, and saved, once.
        assertEquals("book\n\nbook", translate(activity, "বই"));
        // The extra sleep and idle let a late second save land before the check. The last row
        // having id 2 means this translation added exactly one row after the first.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        row = database.queryAll();
        assertTrue(row.moveToLast());
        assertEquals(2, row.getInt(0));
    }

    @Test
    public void secondServiceAnswersWhenTheFirstFails() throws Exception {
        // Only the first address is closed, so "my book" can only come from the second service.
        pointServicesAt(closedAddress(), server.address());
        assertEquals("my book", translate(launch(), "আমার বই"));
    }

    @Test
    public void unknownTextAndUnreachableServices() throws Exception {
        MainActivity activity = launch();
        // The server's reply for "xyz" makes the activity show the language_notsupport text as the
        // output.
        assertEquals(activity.getString(R.string.language_notsupport), translate(activity, "xyz"));

        pointServicesAt(closedAddress(), closedAddress());
        activity.findViewById(R.id.btnSearch).performClick();
        // The failure is reported from a worker thread, so the toast is awaited rather than
        // checked at once.
        waitFor(() -> "Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));

        activity.inputText.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        // Empty input is rejected at the click itself, with no request and no wait.
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());

        activity.inputText.setText("আমার বই");
        // With no active network the search is refused before any request, and the progress bar is
        // left GONE.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void swapExchangesLanguagesAndTranslatesBack() throws Exception {
        MainActivity activity = launch();
        activity.inputText.setText("my book");
        activity.findViewById(R.id.btnSwap).performClick();
        waitFor(() -> !text(activity, R.id.tvOutput).isEmpty());
        assertEquals("আমার বই", text(activity, R.id.tvOutput));
        assertEquals("English", text(activity, R.id.tvlang1));
        assertEquals("Bengali", text(activity, R.id.tvlang2));
        // All four stored codes are exchanged: the text and speech languages now start with "en".
        assertEquals(Arrays.asList("en", "bn", "en", "bn"), Arrays.asList(activity.prefs.getString("lan1", ""),
                activity.prefs.getString("lan2", ""), activity.prefs.getString("speaklan1", ""), activity.prefs.getString("speaklan2", "")));
    }

    @Test
    public void pasteTranslatesTheClipboard() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnPaste).performClick();
        // An empty clipboard gives the please_copy_text toast, and nothing is translated.
        assertEquals(activity.getString(R.string.please_copy_text), ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "আমার বই"));
        activity.findViewById(R.id.btnPaste).performClick();
        waitFor(() -> !text(activity, R.id.tvOutput).isEmpty());
        assertEquals("আমার বই", text(activity, R.id.etInput));
        assertEquals("my book", text(activity, R.id.tvOutput));
    }

    @Test
    public void clearEmptiesInputAndOutput() {
        MainActivity activity = launch();
        activity.inputText.setText("আমার বই");
        activity.outputText.setText("my book");
        activity.findViewById(R.id.btnRemove).performClick();
        // The joined string is empty only if both fields are empty.
        assertEquals("", text(activity, R.id.etInput) + text(activity, R.id.tvOutput));
    }

    @Test
    public void voiceInputAsksInTheFirstLanguageAndFillsTheInput() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnMicrohpone).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer is asked for the first language, "bn" by default.
        assertEquals("bn", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates are returned, and only the first one goes into the input.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("আমার বই", "আমার"))));
        assertEquals("আমার বই", text(activity, R.id.etInput));

        activity.findViewById(R.id.btnMicrohpone).performClick();
        // A result with no EXTRA_RESULTS list leads to the "Speak Again" toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("PLease Speak Again", ShadowToast.getTextOfLatestToast());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, and the activity answers with the speech_not_supported toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnMicrohpone).performClick();
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a speak button; the host's engine then reports that it is ready. */
    static TextToSpeech speak(View button) {
        // The click creates a TextToSpeech. Robolectric never calls its init listener, so the
        // helper calls it with SUCCESS and returns the engine for inspection.
        button.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void speakReadsInputAndOutputInTheirLanguages() {
        MainActivity activity = launch();
        activity.inputText.setText("আমার বই");
        activity.outputText.setText("my book");
        speak(activity.findViewById(R.id.btnToSpeach1));
        // No language is marked available yet, so the first speak gives the unsupported toast.
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("bn"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        assertEquals("আমার বই", shadowOf(speak(activity.findViewById(R.id.btnToSpeach1))).getLastSpokenText());
        TextToSpeech output = speak(activity.findViewById(R.id.btnToSpeach2));
        assertEquals("my book", shadowOf(output).getLastSpokenText());
        // The second button speaks the output in the second language, "en".
        assertEquals(new Locale("en"), shadowOf(output).getCurrentLanguage());
    }

    @Test
    public void copyAndShareTheOutput() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnCopy).performClick();
        // Copying while the output is empty gives a toast and puts nothing on the clipboard.
        assertEquals("No text to be copied", ShadowToast.getTextOfLatestToast());

        activity.outputText.setText("my book");
        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("my book", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the output text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("my book", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void addToFavouritesMarksTheSavedPair() throws Exception {
        MainActivity activity = launch();
        translate(activity, "আমার বই");
        activity.findViewById(R.id.btnAddToFavorites).performClick();
        // The translation above was saved, so marking it makes it the only row on the favourites
        // screen. text() finds the first text2 view, which belongs to that row.
        HistoryActivity favourites = Robolectric.buildActivity(Favoritectivity.class).setup().get();
        assertEquals(1, favourites.adapter.getCount());
        assertEquals("my book", text(favourites, android.R.id.text2));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheStore() {
        MainActivity activity = launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // items and screens are parallel arrays: the menu item at index i must start the class at
        // index i.
        int[] items = {R.id.nav_hist, R.id.nav_fav, R.id.nav_settings, R.id.nav_privacy_policy};
        Class<?>[] screens = {HistoryActivity.class, Favoritectivity.class, SettingsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Share-app sends a chooser whose text contains the store link for the package id.
        menu.performIdentifierAction(R.id.nav_share_app, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=welrario.bengali.english"));
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        assertEquals("market://details?id=welrario.bengali.english", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Moving the clock forward by a second lets the drawer's closing animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer closed, back shows an exit dialog and hides the banner. The negative
        // button brings the banner back and leaves the activity open.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updateResultsAreReported() {
        MainActivity activity = launch();
        // Request code 999 is handled even with null data: RESULT_OK and RESULT_CANCELED give
        // different toasts.
        activity.onActivityResult(999, Activity.RESULT_OK, null);
        assertEquals("Update Successfully", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(999, Activity.RESULT_CANCELED, null);
        assertEquals("Update flow failed! Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdLaunchOrAfterTwoDaysAsksForARatingUnlessDeclined() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // With dontshowagain set, launch_count stays at 2 and no store intent starts.
        rater.edit().putBoolean("dontshowagain", true).putLong("launch_count", 2).commit();
        MainActivity declined = launch();
        assertEquals(2, rater.getLong("launch_count", 0));
        assertEquals(null, shadowOf(declined).getNextStartedActivity());

        rater.edit().putBoolean("dontshowagain", false).commit();
        // With the flag cleared this launch raises the count to 3, and the store prompt follows
        // asynchronously.
        MainActivity activity = launch();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=welrario.bengali.english", shadowOf(activity).getNextStartedActivity().getDataString());

        // 49 * 3600 * 1000 ms is 49 hours, past two days. This fourth launch is not a multiple of
        // three, so only the date can bring the prompt.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 49 * 3600 * 1000L).commit();
        MainActivity twoDaysLater = launch();
        assertEquals(4, rater.getLong("launch_count", 0));
        waitFor(() -> shadowOf(twoDaysLater).peekNextStartedActivity() != null);
        assertEquals("market://details?id=welrario.bengali.english", shadowOf(twoDaysLater).getNextStartedActivity().getDataString());
    }

    @Test
    public void rotationRebuildsAWorkingScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View before = controller.get().findViewById(R.id.btnRemove);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange rebuilds the activity, which assertNotSame confirms through the new
        // view. The rest checks that the new views have their listeners and labels.
        controller.configurationChange(landscape);
        MainActivity activity = controller.get();
        assertNotSame(before, activity.findViewById(R.id.btnRemove));
        activity.inputText.setText("আমার বই");
        activity.findViewById(R.id.btnRemove).performClick();
        assertEquals("", text(activity, R.id.etInput));
        assertEquals("Bengali", text(activity, R.id.tvlang1));
    }
}
