/*
 * Shows a source text and its translation handed in through the launching Intent, with both
 * language names, and lets the user copy, share, speak or favorite them. initViews, run from
 * onCreate and again after each orientation change, reads the extras, builds two banner ads and
 * wires every button. Each speak tap builds a fresh TextToSpeech engine whose init callback sets
 * the language and then speaks; onPause, onStop and onDestroy stop and shut down both engines.
 * Most actions also call showAdIfDue, which advances a static counter in Global to pace
 * interstitial ads. Favorites are toggled through a TranslatorDatabase opened and closed around
 * each update.
 */
package welrario.bengali.english;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {
    private AdView bottomAdView;
    private AdView topAdView;
    InterstitialAd interstitialAd;
    private TextToSpeech ttsLang2, ttsLang1;
    FloatingActionButton copyInputButton, speakButton2, speakButton1, copyOutputButton, shareButton, favoriteButton;
    TextView inputText, outputText;
    TranslatorDatabase database;
    String langTag1, langTag2;
    String inputTextExtra, outputTextExtra;
    String favExtra;
    TextView lang1Label;
    TextView lang2Label;

    /**
     * Converts the screen width from pixels to dp by dividing by density, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp, and asks for an anchored adaptive banner of that
     * width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(TranslateActivity.this, adWidth);
    }

    /**
     * Intialize the view components.
     */
    private void initViews() {
        Toolbar tbMain = findViewById(R.id.toolbar);
        setSupportActionBar(tbMain);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Created on every initViews call but only opened inside onFavoriteClicked, which closes
        // it again afterwards.
        database = new TranslatorDatabase(this);


        inputTextExtra = getIntent().getStringExtra("strLang1");
        outputTextExtra = getIntent().getStringExtra("strLang2");

        langTag1 = getIntent().getStringExtra("tagLang1");
        langTag2 = getIntent().getStringExtra("tagLang2");
        lang1Label = findViewById(R.id.tvlang1);
        lang2Label = findViewById(R.id.tvlang2);
        copyInputButton = findViewById(R.id.topbtnCopy);

        // A value of "1" makes the favorite button clear the flag, anything else sets it; it is
        // only read from the extra, so every tap applies the same direction until the activity is
        // rebuilt, and a missing extra makes equalsIgnoreCase throw.
        favExtra = getIntent().getStringExtra("Fav");

        // Both banners are recreated and reloaded on every initViews call, so each rotation adds
        // fresh AdViews and sends new ad requests.
        FrameLayout adContainerView1 = findViewById(R.id.top_ad_view_container);
        this.topAdView = new AdView(TranslateActivity.this);
        this.topAdView.setAdUnitId(getResources().getString(R.string.admob_banner_top));
        adContainerView1.addView(this.topAdView);

        loadTopAd();
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        this.bottomAdView = new AdView(TranslateActivity.this);
        this.bottomAdView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainerView.addView(this.bottomAdView);


        loadBottomAd();

        // Opening the screen and each rotation count toward the interstitial counter just like
        // button taps.
        showAdIfDue();
        speakButton1 = findViewById(R.id.btnToSpeach1);
        copyOutputButton = findViewById(R.id.btnCopy);
        shareButton = findViewById(R.id.btnShare);
        favoriteButton = findViewById(R.id.btnAddToFavorites);
        speakButton2 = findViewById(R.id.btnToSpeach2);

        inputText = findViewById(R.id.etInput);
        // Text size is taken from Global.fontSize in sp, so it follows the user's font scale.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontSize);
        inputText.setText(inputTextExtra);

        outputText = findViewById(R.id.tvOutput);
        outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontSize);
        outputText.setText(outputTextExtra);

        copyInputButton.setOnClickListener(view -> onCopyInputClicked(view));
        favoriteButton.setOnClickListener(view -> onFavoriteClicked(view));

        // Each language name is shown in that language itself, e.g. tag "en" gives "English"; a
        // null tag makes the Locale constructor throw NullPointerException.
        Locale diplayLanguage = new Locale(langTag1);
        String language1 = diplayLanguage.getDisplayLanguage(diplayLanguage);
        lang1Label.setText(language1);

        Locale diplayLanguage2 = new Locale(langTag2);
        String language2 = diplayLanguage2.getDisplayLanguage(diplayLanguage2);
        lang2Label.setText(language2);

        copyOutputButton.setOnClickListener(view -> onCopyOutputClicked(view));
        shareButton.setOnClickListener(view -> onShareClicked(view));

        speakButton2.setOnClickListener(view -> onSpeak2Clicked(view));
        speakButton1.setOnClickListener(view -> onSpeak1Clicked(view));

    }

    /**
     * Runs once the engine created in initTts1 has bound; if status is not SUCCESS nothing is
     * spoken and no message appears.
     */
    private void onTts1Init(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = ttsLang1.setLanguage(new Locale(langTag1));
            // Speech starts only when the engine bound successfully and the language is usable.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
            } else {
                speakInput();
            }
        }
    }

    private void onTts2Init(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result2 = ttsLang2.setLanguage(new Locale(langTag2));
            if (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
            } else {
                speakOutput();
            }
        }
    }

    /**
     * Only non-empty text is copied; the clip label "key" is not shown to the user.
     */
    private void onCopyInputClicked(View view) {
        if (!inputText.getText().toString().isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("key", inputText.getText().toString()));
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();
        }
        showAdIfDue();
    }

    /**
     * Rows are matched on the trimmed input and output plus both tags, so the stored pair must
     * equal the displayed text after trimming; an empty output skips the update and the toast, but
     * the database is still opened and closed.
     */
    private void onFavoriteClicked(View view) {
        database.openWritable();
        String message;
        if (outputText.getText().toString().length() > 0) {
            if (favExtra.equalsIgnoreCase("1")) {
                database.updateFavorite(inputText.getText().toString().trim(), outputText.getText().toString().trim(), langTag1, langTag2, "0");
                message = "Remove favorite successfully";
            } else {
                database.updateFavorite(inputText.getText().toString().trim(), outputText.getText().toString().trim(), langTag1, langTag2, "1");
                message = "Add favorite successfully";
            }
            Toast.makeText(TranslateActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        database.close();
    }

    private void onCopyOutputClicked(View view) {
        if (!outputText.getText().toString().isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("key", outputText.getText().toString()));
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();
        }
        showAdIfDue();
    }

    /**
     * Sends the output as plain text through a chooser titled with the app name; an empty output
     * is shared as is.
     */
    private void onShareClicked(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(outputText.getText().toString()));

        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
        showAdIfDue();
    }

    /**
     * Speech does not start here: initTts2 creates the engine, and its asynchronous init callback
     * calls speakOutput.
     */
    private void onSpeak2Clicked(View view) {
        initTts2();
        showAdIfDue();
    }

    private void onSpeak1Clicked(View view) {
        initTts1();
        showAdIfDue();
    }

    /**
     * Shutting down the previous engine first keeps at most one engine per language and cuts off
     * any speech from an earlier tap.
     */
    protected void initTts2() {
        if (ttsLang2 != null) {
            ttsLang2.shutdown();
        }
        ttsLang2 = new TextToSpeech(TranslateActivity.this, status -> onTts2Init(status));
    }

    protected void initTts1() {
        if (ttsLang1 != null) {
            ttsLang1.shutdown();
        }
        ttsLang1 = new TextToSpeech(TranslateActivity.this, status -> onTts1Init(status));
    }

    /**
     * Both orientations reinflate the layout and rerun initViews, so the texts are reset to the
     * Intent extras and listeners, ads and labels are rebuilt; other orientation values change
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setContentView(R.layout.activity_translate);
                initViews();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setContentView(R.layout.activity_translate);
                initViews();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translate);
        initViews();

    }

    @Override
    public void onDestroy() {
        if (ttsLang1 != null) {
            ttsLang1.stop();
            ttsLang1.shutdown();
        }
        if (ttsLang2 != null) {
            ttsLang2.stop();
            ttsLang2.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Leaving the screen ends speech; the fields keep the shut-down engines, onStop and onDestroy
     * call stop and shutdown on them again, and the next speak tap replaces them.
     */
    @Override
    protected void onPause() {
        if (ttsLang1 != null) {
            ttsLang1.stop();
            ttsLang1.shutdown();
        }
        if (ttsLang2 != null) {
            ttsLang2.stop();
            ttsLang2.shutdown();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (ttsLang1 != null) {
            ttsLang1.stop();
            ttsLang1.shutdown();
        }
        if (ttsLang2 != null) {
            ttsLang2.stop();
            ttsLang2.shutdown();
        }
        super.onStop();
    }

    /**
     * QUEUE_FLUSH drops anything still queued on this engine, and the
     * ACTION_TTS_QUEUE_PROCESSING_COMPLETED string is passed only as the utterance id.
     */
    protected void speakOutput() {

        String speakString = outputText.getText().toString();
        ttsLang2.speak(speakString, TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
    }

    private void speakInput() {
        String speakString = inputText.getText().toString();
        ttsLang1.speak(speakString, TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
    }

    /**
     * The size must be set on the AdView before loadAd is called.
     */
    private void loadTopAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        topAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        topAdView.loadAd(adRequest);
    }

    private void loadBottomAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize1 = getAdSize();
        bottomAdView.setAdSize(adSize1);

        // Start loading the ad in the background.
        bottomAdView.loadAd(adRequest);
    }

    /**
     * Counts user actions; preloads an interstitial on the 7th and shows it on the 8th.
     */
    private void showAdIfDue() {
        // Trace from 0: calls at counts 0 to 5 only increment; at 6 the count becomes 7 and a load
        // starts; at 7 it resets to 0 and the loaded ad is shown, giving one interstitial every
        // eight calls.
        if (Global.adClickCount != 7) {
            if (Global.adClickCount == 6) {
                Global.adClickCount++;

                loadInterstitial();
                return;
            }
            Global.adClickCount++;

            return;
        }
        Global.adClickCount = 0;


        // If the preload has not finished or failed, nothing is shown this cycle and a new load
        // starts, whose ad waits for the next eighth call; clearing the field after show keeps
        // each ad from being shown twice.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
            return;
        }

        loadInterstitial();
    }

    /**
     * The callbacks run later and set or clear interstitialAd, so showAdIfDue sees an ad only once
     * loading has completed.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getResources().getString(R.string.admob_inter), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }


}
