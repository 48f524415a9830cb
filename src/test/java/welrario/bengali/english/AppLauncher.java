package welrario.bengali.english;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import translationserver.TranslationServer;

/**
 * The app's start: starts the stand-in translation server, points the settings at it, launches
 * MainActivity as Android would, translates -Dphrase when given (-Dswap=true: English to Bengali),
 * and prints what the screen shows. Run: mvn -q test -Dtest=AppLauncher -Dphrase="আমার বই"
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TranslationServer server = new TranslationServer(0);
        MainActivityTest.pointServicesAt(server.address(), server.address());
        MainActivity activity = MainActivityTest.launch();
        String phrase = System.getProperty("phrase", "");
        if (!phrase.isEmpty() && Boolean.getBoolean("swap")) {
            // English to Bengali: the swap button turns the languages round and translates the input.
            activity.inputText.setText(phrase);
            activity.findViewById(R.id.btnSwap).performClick();
            MainActivityTest.waitFor(() -> activity.outputText.length() > 0);
        } else if (!phrase.isEmpty()) {
            MainActivityTest.translate(activity, phrase);
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(id + ": [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
