package welrario.bengali.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    static void pointServicesAt(String google, String myMemory) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0).edit()
                .putString("google_url", google).putString("mymemory_url", myMemory).commit();
    }

    static String closedAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds, while the worker threads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String translate(MainActivity activity, String input) throws InterruptedException {
        activity.inputText.setText(input);
        activity.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> activity.progressBar.getVisibility() != 0 && !text(activity, R.id.tvOutput).isEmpty());
        return text(activity, R.id.tvOutput);
    }

    @Test
    public void startStoresDefaultsAndShowsLanguageNames() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fontsize", "28").commit();
        MainActivity activity = launch();
        assertEquals("Bengali", text(activity, R.id.tvlang1));
        assertEquals("English", text(activity, R.id.tvlang2));
        assertEquals("bn", activity.prefs.getString("lan1", null));
        assertEquals("en", activity.prefs.getString("speaklan2", null));
        assertEquals(28f, activity.inputText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void translateShowsAndSavesTheResult() throws Exception {
        MainActivity activity = launch();
        assertEquals("my book", translate(activity, "আমার বই"));
        TranslatorDatabase database = new TranslatorDatabase(activity);
        database.openReadable();
        Cursor row = database.queryAll();
        assertTrue(row.moveToFirst());
        assertEquals(Arrays.asList("আমার বই", "my book", "bn", "en"), Arrays.asList(row.getString(1), row.getString(2), row.getString(3), row.getString(4)));
    }

    @Test
    public void secondServiceAnswersWhenTheFirstFails() throws Exception {
        pointServicesAt(closedAddress(), server.address());
        assertEquals("my book", translate(launch(), "আমার বই"));
    }

    @Test
    public void unknownTextAndUnreachableServices() throws Exception {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.language_notsupport), translate(activity, "xyz"));

        pointServicesAt(closedAddress(), closedAddress());
        activity.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> "Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));

        activity.inputText.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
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
        assertEquals(Arrays.asList("en", "bn", "en", "bn"), Arrays.asList(activity.prefs.getString("lan1", ""),
                activity.prefs.getString("lan2", ""), activity.prefs.getString("speaklan1", ""), activity.prefs.getString("speaklan2", "")));
    }

    @Test
    public void pasteTranslatesTheClipboard() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.btnPaste).performClick();
        assertEquals(activity.getString(R.string.please_copy_text), ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "আমার বই"));
        activity.findViewById(R.id.btnPaste).performClick();
        waitFor(() -> !text(activity, R.id.tvOutput).isEmpty());
        assertEquals("আমার বই", text(activity, R.id.etInput));
        assertEquals("my book", text(activity, R.id.tvOutput));
    }
}
