/*
 * Runs the translator's main screen. Text that is typed, pasted, spoken or read from a cropped
 * photo goes into inputText, and a worker thread sends it to a first translation service whose
 * reply comes back through translateHandler on the UI thread. An empty reply or a failed request
 * makes retryInBackground ask a second service, and retryHandler shows that answer. Every shown
 * result is saved in TranslatorDatabase with the current language codes, which live in the
 * "MyApp_Settings" preferences as pairs that swapLanguages exchanges. setUpContent also wires ads,
 * flexible updates, a rating prompt and the drawer.
 */
package welrario.bengali.english;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.yalantis.ucrop.UCrop;
import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
  implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener
{
  /**
   * Shows the "str1" preference text for the source side; swapLanguages rewrites it together with
   * lang2Label.
   */
  TextView lang1Label;
  TextView lang2Label;
  FloatingActionButton searchButton;
  FloatingActionButton micButton;
  FloatingActionButton speakLeftButton;
  FloatingActionButton copyButton;
  FloatingActionButton shareButton;
  FloatingActionButton favoriteButton;
  FloatingActionButton pasteButton;
  FloatingActionButton speakRightButton;
  FloatingActionButton removeButton;
  FloatingActionButton cameraButton;
  ImageButton swapButton;
  EditText inputText;
  /**
   * Engine that speaks the input with the "speaklan1" locale. It is rebuilt on each speak click
   * and shut down in onPause, onStop and onDestroy.
   */
  private TextToSpeech leftSpeech;
  /**
   * Engine that speaks the output with the "speaklan2" locale, with the same rebuild and shutdown
   * pattern as leftSpeech.
   */
  private TextToSpeech rightSpeech;
  TextView outputText;
  /**
   * Opened writable around each insert or favorite update and closed right after, so no connection
   * stays open between actions.
   */
  TranslatorDatabase database;
  ProgressBar progressBar;
  /**
   * Replaced on every setUpContent run. Before that, the old manager loses installListener, so
   * repeated runs do not stack listeners.
   */
  private AppUpdateManager appUpdateManager;
  /**
   * Update query started in setUpContent; watchForUpdates acts on its result.
   */
  private Task<AppUpdateInfo> updateInfoTask;
  private InstallStateUpdatedListener installListener;
  /**
   * Set to AppUpdateType.FLEXIBLE in setUpContent and passed to every startUpdateFlowForResult
   * call.
   */
  private int updateType;
  private AdView bannerAdView;
  private AdView topBannerAdView;
  /**
   * Hidden while the exit dialog is open and shown again by onCancelExit.
   */
  FrameLayout bannerContainer;
  FrameLayout topBannerContainer;
  /**
   * The "MyApp_Settings" file. lan1/lan2 hold the translation codes, speaklan1/speaklan2 the
   * speech locales and str1/str2 the label texts; every read uses "1" as its default.
   */
  SharedPreferences prefs;
  Toolbar toolbar;
  AppSettings appSettings;
  /**
   * The Bundle given to onCreate, which the rating paths pass on to c.e.a.a.c_2.b.
   */
  Bundle savedState;
  /**
   * Last image picked; startImageCrop uses its name in the crop output file name.
   */
  Image cameraImage;
  /**
   * General interstitial. loadInterstitialAd sets it, and it goes back to null after it is shown
   * or when a load fails.
   */
  InterstitialAd interstitialAd;
  /**
   * Interstitial shown before the image picker. It is loaded in setUpContent and cleared when
   * dismissed.
   */
  InterstitialAd cameraInterstitialAd;

  /**
   * Built with the looper of the thread that constructs the activity, which is the main thread, so
   * handleMessage runs on the UI thread and may touch views. fetchGoogleTranslation sends the
   * messages: 0 means Global.translatedText holds its result, and 1 means the request or the
   * top-level parsing threw.
   */
  private final Handler translateHandler = new Handler(Objects.requireNonNull(Looper.myLooper()))
  {
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
      case 0:
        MainActivity.this.progressBar.setVisibility(View.GONE);
        // An empty result counts as a miss and goes to the second service, so a reply whose JSON
        // has no keys ends up there too.
        if ((Global.translatedText == null) || (TextUtils.isEmpty(Global.translatedText)))
        {
          // The text is read from the field again, so any edit made while the request ran is what
          // gets retried.
          MainActivity.this.retryInBackground(MainActivity.this.inputText.getText().toString().trim());
          return;
        }
        MainActivity.this.outputText.setText(Global.translatedText);
        // Saves the pair with the language codes current when it is shown. A swap made while the
        // request was running therefore stores the swapped codes.
        MainActivity.this.database.openWritable();
        MainActivity.this.database.insertTranslation(MainActivity.this.inputText.getText().toString().trim(), Global.translatedText.trim(), MainActivity.this.prefs.getString("lan1", "1"), MainActivity.this.prefs.getString("lan2", "1"));
        MainActivity.this.database.close();
        break;
      case 1:
        // the first service failed, fall back to the second one
        MainActivity.this.retryInBackground(MainActivity.this.inputText.getText().toString().trim());
        break;
      // 99 is treated as lost connectivity: the spinner stops and no retry follows.
      case 99:
        MainActivity.this.progressBar.setVisibility(View.GONE);
        Toast.makeText(MainActivity.this.getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
      }
    }
  };
  /**
   * Receives the messages of fetchMyMemoryTranslation. This is the last step of a translation, so
   * every handled branch hides the progress bar.
   */
  private final Handler retryHandler = new Handler(Objects.requireNonNull(Looper.myLooper()))
  {
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
      case 0:
        MainActivity.this.progressBar.setVisibility(View.GONE);
        // Global.translatedText is replaced only on a 200 reply. On any other status it still
        // holds what the first service left, usually an empty string, and the not-supported text
        // is shown.
        if ((Global.translatedText != null) && (!TextUtils.isEmpty(Global.translatedText)))
        {
          MainActivity.this.outputText.setText(Global.translatedText);
          MainActivity.this.database.openWritable();
          MainActivity.this.database.insertTranslation(MainActivity.this.inputText.getText().toString().trim(), Global.translatedText.trim(), MainActivity.this.prefs.getString("lan1", "1"), MainActivity.this.prefs.getString("lan2", "1"));
          MainActivity.this.database.close();
          return;
        }
        MainActivity.this.outputText.setText(MainActivity.this.getResources().getString(R.string.language_notsupport));
        break;
      case 1:
      // A request that threw (1) and code 99 share the connectivity toast; no third attempt is
      // made.
      case 99:
        MainActivity.this.progressBar.setVisibility(View.GONE);
        Toast.makeText(MainActivity.this.getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
      }
    }
  };

  /**
   * Any exception in the outer block ends in the please_copy_text toast instead of a crash. An
   * empty clipboard makes getPrimaryClip return null and lands here.
   */
  private void pasteFromClipboard(View paramView)
  {
    try
    {
      ClipboardManager localClipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
      String str2 = localClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
      this.inputText.setText(str2);
      // The length is checked after setText, so a clip with only whitespace still starts a
      // translation, while an empty one gets the enter_text toast.
      if (this.inputText.getText().toString().length() > 0)
      {
        if (isNetworkAvailable(this))
        {
          try
          {
            translateInBackground(this.inputText.getText().toString().trim());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        else
        {
          Context localContext2 = getApplicationContext();
          String str3 = getResources().getString(R.string.check_internet_connnection);
          Toast.makeText(localContext2, str3, Toast.LENGTH_SHORT).show();
        }
      }
      else
      {
        Context localContext1 = getApplicationContext();
        String str1 = getResources().getString(R.string.enter_text);
        Toast.makeText(localContext1, str1, Toast.LENGTH_SHORT).show();
      }
      // Reached on every path except a thrown exception, so each paste counts one action toward
      // the interstitial.
      maybeShowInterstitial();
    }
    catch (Exception localException)
    {
      Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_copy_text), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Empties both fields and counts one action toward the interstitial.
   */
  private void clearInput(View paramView){
      this.inputText.setText("");
      this.outputText.setText("");
      maybeShowInterstitial();
  }

  private void onSpeakLeftClicked(View paramView){
      initLeftSpeech();
      maybeShowInterstitial();
  }
  /**
   * The field is emptied first. onActivityResult with request code 100 fills it with the first
   * recognition result.
   */
  private void onMicClicked(View paramView){
      this.inputText.setText("");
      startVoiceRecognitionIntent();
      maybeShowInterstitial();
  }
  /**
   * installListener calls this for every install state change; only DOWNLOADED brings up the
   * restart snackbar.
   */
  private void onInstallStateChanged(InstallState state){
      if(state.installStatus() == InstallStatus.DOWNLOADED){
          showRestartSnackbar();
      }
  }
    /**
     * If the camera interstitial has loaded, the picker opens from the ad's dismiss callback set
     * in setUpContent. That ad is only loaded in setUpContent, so after one showing, taps open the
     * picker directly until setUpContent runs again.
     */
    private void onCameraClicked(View paramView){
        if(this.cameraInterstitialAd != null){
            this.cameraInterstitialAd.show(this);

        }else{
            openImagePicker();
        }
    }
    /**
     * The database is opened before the length check and closed after it, so an empty output opens
     * and closes it without writing.
     */
    private void onFavoriteClicked(View paramView){
        this.database.openWritable();
         if(outputText.getText().toString().length()>0){
             // Passes the same trimmed texts and language codes that the handlers insert, with "1"
             // as the last argument.
             database.updateFavorite(inputText.getText().toString().trim(),
                     outputText.getText().toString().trim(), prefs.getString("lan1", "1"),

                     prefs.getString("lan2", "1"),"1");
             Toast.makeText(this,"Add favorite successfully",
                     Toast.LENGTH_SHORT).show();
             maybeShowInterstitial();
         }
        this.database.close();
    }
    /**
     * Copies the output under the clip label "key". One action is counted whether or not anything
     * was copied.
     */
    private void onCopyClicked(View paramView){

        if(!this.outputText.getText().toString().isEmpty()){
            ((ClipboardManager)getSystemService(CLIPBOARD_SERVICE)).
                    setPrimaryClip(ClipData.newPlainText("key", this.outputText.getText().
                            toString()));
          Context   localContext = getApplicationContext();
          String str1 = getResources().getString(R.string.text_copied);
            Toast.makeText(localContext, str1, Toast.LENGTH_SHORT).show();

        }
        else
        {

            Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();
        }
        maybeShowInterstitial();
    }
    /**
     * Second translation service. It runs on a worker thread started by retryInBackground, and
     * always reports to retryHandler.
     */
    private void fetchMyMemoryTranslation(String paramString)
    {
        try
        {
            // The base address comes from the "mymemory_url" preference with a built-in default,
            // so a stored value redirects the request.
            String str1 = this.prefs.getString("mymemory_url", "http://mymemory.translated.net") + "/api/get?q=" + URLEncoder.encode(paramString, "UTF-8");
            // The codes are joined with "|" and then encoded, so en and bn travel as
            // langpair=en%7Cbn.
            String str2 = str1 + "&langpair=" + URLEncoder.encode(this.prefs.getString("lan1", "1") + "|" + this.prefs.getString("lan2", "1"), "UTF-8");
            DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
            HttpGet localHttpGet = new HttpGet(str2);
            HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
            // Only a 200 reply is parsed, and its responseData.translatedText becomes the shared
            // result.
            if (localHttpResponse.getStatusLine().getStatusCode() == 200)
                Global.translatedText = new JSONObject(EntityUtils.toString(localHttpResponse.getEntity())).getJSONObject("responseData").getString("translatedText");
            Handler localHandler = this.retryHandler;
            Message localMessage = this.retryHandler.obtainMessage(0);
            localHandler.sendMessage(localMessage);
            return;
        }
        catch (Exception localException)
        {
            Handler localHandler = this.retryHandler;
            Message localMessage = this.retryHandler.obtainMessage(1);
            localHandler.sendMessage(localMessage);
            localException.printStackTrace();
        }
    }
    /**
     * Builds an exit prompt that is not cancelable, so back presses and outside taps cannot close
     * it; only Cancel or Exit do.
     */
    private void showExitDialog()
    {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle("Are you sure you want to exit ?");
        View localView = getLayoutInflater().inflate(R.layout.dialog_old_layout, null);
        localBuilder.setView(localView);
        localBuilder.setCancelable(false);
        // The bottom banner stays hidden while the dialog is up and only onCancelExit restores it.
        this.bannerContainer.setVisibility(View.GONE);
        AdLoader.Builder localBuilder2 = new AdLoader.Builder(this, getResources().getString(R.string.admob_nativeid));

        // The native ad arrives asynchronously. showNativeAdInDialog then fills the placeholder
        // inside this dialog view, which has usually been shown by then.
        localBuilder2.forNativeAd(nativeAd -> showNativeAdInDialog(localView, nativeAd));

        AdLoader nativeAdLoader = localBuilder2.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAdLoader.loadAd(adRequest);
        localBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
                MainActivity.this.onCancelExit(paramAnonymousDialogInterface, paramAnonymousInt);
            }
        });
        localBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
                MainActivity.this.onExitConfirmed(paramAnonymousDialogInterface, paramAnonymousInt);
            }
        });
        localBuilder.create().show();
    }
    /**
     * Called from onResume. If an update flow this app started is still in progress, it starts
     * that flow again with the same request code 999 that startUpdateIfAvailable uses.
     */
    private void resumeFlexibleUpdate(AppUpdateInfo paramAppUpdateInfo)
    {
        try
        {
            if (paramAppUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                this.appUpdateManager.startUpdateFlowForResult(paramAppUpdateInfo, this.updateType, this, 999);
            return;
        }
        catch (IntentSender.SendIntentException localSendIntentException)
        {
            localSendIntentException.printStackTrace();
        }
    }
    /**
     * Single-image picker with a folder view and a camera option. Its result comes back through
     * onActivityResult, where ImagePicker.shouldHandle recognises it.
     */
    private void openImagePicker()
    {
        ImagePicker localImagePicker = ImagePicker.create(this);
        localImagePicker.folderMode(true);
        localImagePicker.showCamera(true);
        localImagePicker.returnMode(ReturnMode.ALL);
        localImagePicker.toolbarFolderTitle(getString(R.string.text_select_image));
        localImagePicker.toolbarImageTitle(getString(R.string.text_tap_to_select));
        localImagePicker.single();
        localImagePicker.start();
    }
    /**
     * Called from onResume, so an update that finished downloading while the screen was hidden
     * still brings up the restart snackbar.
     */
    private void onUpdateDownloaded(AppUpdateInfo paramAppUpdateInfo)
    {
        if (paramAppUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
            showRestartSnackbar();
    }
    /**
     * Shows the progress bar on the calling UI thread, then runs the network call on a new thread;
     * the handlers hide the bar again. Each call starts its own thread, and all of them write
     * Global.translatedText.
     */
    private void translateInBackground(String paramString)
    {
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable()
        {
            public void run()
            {
                MainActivity.this.fetchGoogleTranslation(paramString);
            }
        }).start();
    }
    /**
     * Triggered by the snackbar's INSTALL action; it does nothing before setUpContent has created
     * the manager.
     */
    private void completeUpdate(View paramView)
    {
        if (this.appUpdateManager != null)
            this.appUpdateManager.completeUpdate();
    }
    /**
     * Success path of recognizeTextFromImage: closes the spinner, then writes the recognised text
     * into the input.
     */
    private void onTextRecognized(ProgressDialog paramProgressDialog, FirebaseVisionText paramFirebaseVisionText)
    {
        if (paramProgressDialog.isShowing())
            paramProgressDialog.dismiss();
        setRecognizedText(paramFirebaseVisionText);
    }
    /**
     * Uses a separate "firstRun" preferences file as the flag, so the defaults are written once
     * and later choices are kept. this.prefs must already be set, which setUpContent does just
     * before calling this.
     */
    private void saveDefaultLanguages()
    {
        SharedPreferences localSharedPreferences2 = getApplicationContext().getSharedPreferences("firstRun", MODE_PRIVATE);

        SharedPreferences.Editor localEditor2 = localSharedPreferences2.edit();
        if (localSharedPreferences2.getBoolean("firstRun", true))
        {
            SharedPreferences.Editor localEditor1 = this.prefs.edit();

            localEditor1.putString("lan1", Global.defaultLanguage1);

            localEditor1.putString("lan2", Global.defaultLanguage2);

            localEditor1.putString("speaklan1", Global.defaultSpeakLanguage1);

            localEditor1.putString("speaklan2", Global.defaultSpeakLanguage2);

            // The label texts come from resources while the codes come from Global, so both have
            // to name the same language pair.
            localEditor1.putString("str1", getResources().getString(R.string.lang1));

            localEditor1.putString("str2", getResources().getString(R.string.lang2));
            localEditor1.apply();

            // The flag is cleared only after the defaults have been applied.
            localEditor2.putBoolean("firstRun", false);
            localEditor2.apply();
        }
    }
    /**
     * Starts the flow only when an update exists and the flexible type is allowed; request code
     * 999 returns through onActivityResult. A failure to launch is ignored, and the check runs
     * again on the next setUpContent run.
     */
    private void startUpdateIfAvailable(AppUpdateInfo paramAppUpdateInfo)
    {
        if ((paramAppUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && (paramAppUpdateInfo.isUpdateTypeAllowed(this.updateType)))
        {
            try
            {
                this.appUpdateManager.startUpdateFlowForResult(paramAppUpdateInfo, this.updateType, this, 999);
                return;
            }
            catch (IntentSender.SendIntentException localSendIntentException)
            {
            }
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner size expects. For example, 1080 px at density 2.75 gives 392 dp after the int cast
     * truncates.
     */
    private AdSize getAdSize()
    {
        Display localDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        int i = (int)(localDisplayMetrics.widthPixels / localDisplayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, i);

    }

    /**
     * Counts user actions in Global.actionCount. When the count goes from 6 to 7, an ad load
     * starts. The next call sees 7, resets the count to 1 and shows the ad if it has loaded.
     * Example: 5 becomes 6 and returns; 6 becomes 7 and loads; 7 becomes 1 and shows. If nothing
     * had loaded at 7, the count still resets and a new load starts.
     */
    private void maybeShowInterstitial()
    {

        if (Global.actionCount == 7){
            Global.actionCount = 1;
            if (this.interstitialAd != null) {
                this.interstitialAd.show(this);
                // Cleared after showing, so the next showing needs a new load at count 6, or at 7
                // when nothing was ready.
                this.interstitialAd = null;
                return;
            }
        }
        else {
            if (Global.actionCount == 6)
                Global.actionCount = 1 + Global.actionCount;
            else {
                Global.actionCount = 1 + Global.actionCount;
                return;
            }
        }
        loadInterstitialAd();
    }

    /**
     * The size has to be set before loadAd; it is the same adaptive size the top banner uses.
     */
    private void loadBottomBannerAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.bannerAdView.setAdSize(adSize);
        this.bannerAdView.loadAd(adRequest);
    }

    /**
     * Builds everything the screen needs. It runs from onCreate and again from
     * onConfigurationChanged. Each run creates new ads and a new database helper, replaces
     * the install listener, and counts one launch for the rating prompt.
     */
    private void setUpContent()
    {

        this.appSettings = new AppSettings(getApplicationContext());
        try
        {
            this.toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
        }
        catch (Exception localException1)
        {
            localException1.printStackTrace();
        }
        this.prefs = getSharedPreferences("MyApp_Settings", MODE_PRIVATE);

        saveDefaultLanguages();
        this.database = new TranslatorDatabase(this);
        Context context = getApplicationContext();

        FrameLayout topAdContainer;

        topAdContainer = findViewById(R.id.top_ad_view_container);
        this.topBannerContainer = topAdContainer;
        // A new AdView is created on each run. After onConfigurationChanged it goes into the
        // container of the freshly set layout.
        topBannerAdView = new AdView(this);
        topBannerAdView.setAdUnitId(this.getResources().getString(R.string.admob_banner_top));
        topAdContainer.addView(topBannerAdView);
        loadTopBannerAd();

        FrameLayout bannerContainerView = findViewById(R.id.ad_view_container);
        this.bannerContainer = bannerContainerView;
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(this.getResources().getString(R.string.admob_banner));
        bannerContainerView.addView(bannerAdView);
        loadBottomBannerAd();

        // This callback serves only the camera interstitial. A failed load leaves
        // cameraInterstitialAd unset, so camera taps open the picker directly.
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError paramAnonymousLoadAdError)
            {
            }

            @Override
            public void onAdLoaded(InterstitialAd paramAnonymousInterstitialAd)
            {


                FullScreenContentCallback contentCallback = new FullScreenContentCallback()
                {
                    // Opening the picker on dismissal puts the ad before the picker rather than in
                    // place of it.
                    public void onAdDismissedFullScreenContent()
                    {
                        MainActivity.this.cameraInterstitialAd = null;
                        MainActivity.this.openImagePicker();

                    }
                };
                MainActivity.this.cameraInterstitialAd = paramAnonymousInterstitialAd;
                paramAnonymousInterstitialAd.setFullScreenContentCallback(contentCallback);
            }
        };

        AdRequest   adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, this.getResources().getString(R.string.admob_inter_camera), adRequest, callback);


        PermissionHandler permissionCallback = new PermissionHandler()
        {
            @Override
            public void onGranted()
            {

            }
        };
        // Requests camera and storage permission on each run; the grant callback does no further
        // work.
        Permissions.check(this, new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" }, null, null, permissionCallback);
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The font size comes from the default preferences file, not "MyApp_Settings", with "20"
        // as the default. A non-numeric value leaves Global.fontSize as it was.
        String prefValue = localSharedPreferences.getString(getString(R.string.sp_key_fontsize), "20");
        try
        {
            Global.fontSize = Integer.parseInt(Objects.requireNonNull(prefValue));
        }
        catch (NumberFormatException localNumberFormatException)
        {
            localNumberFormatException.printStackTrace();
        }
        DrawerLayout localDrawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle localActionBarDrawerToggle = new ActionBarDrawerToggle(this, localDrawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        localDrawerLayout.addDrawerListener(localActionBarDrawerToggle);
        localActionBarDrawerToggle.syncState();
        ((NavigationView)findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Counts this setup as one action toward the interstitial, so an orientation change also
        // advances the count.
        maybeShowInterstitial();

        // Removes the listener from the previous run's manager before a new manager is made.
        if (this.appUpdateManager != null)
            this.appUpdateManager.unregisterListener(this.installListener);
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        this.updateInfoTask = this.appUpdateManager.getAppUpdateInfo();

        this.installListener = state -> MainActivity.this.onInstallStateChanged(state);
        this.appUpdateManager.registerListener(this.installListener);
        this.updateType = AppUpdateType.FLEXIBLE;
        // Must come after updateInfoTask and updateType are assigned, because
        // startUpdateIfAvailable reads both.
        watchForUpdates();
        try
        {
            // Every setup counts as a launch in the rating logic, orientation changes included.
            maybeAskForRating(this);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

       this .lang1Label = findViewById(R.id.tvlang1);
        this.lang2Label = findViewById(R.id.tvlang2);

        this.swapButton = findViewById(R.id.btnSwap);
        this.pasteButton = findViewById(R.id.btnPaste);

        this.cameraButton = findViewById(R.id.btnCamera);
        this.removeButton = findViewById(R.id.btnRemove);
        this.searchButton = findViewById(R.id.btnSearch);
        this.micButton = findViewById(R.id.btnMicrohpone);
        this.speakLeftButton = findViewById(R.id.btnToSpeach1);
        this.copyButton = findViewById(R.id.btnCopy);
        this.shareButton = findViewById(R.id.btnShare);
        this.favoriteButton = findViewById(R.id.btnAddToFavorites);
        this.speakRightButton = findViewById(R.id.btnToSpeach2);
        this.inputText = findViewById(R.id.etInput);
        this.outputText = findViewById(R.id.tvOutput);
        // Sizes are in scaled pixels and follow Global.fontSize parsed above.
        this.inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontSize);
        this.outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontSize);
        this.progressBar = findViewById(R.id.progressBar1);

        // Swap and search go through the activity's onClick; the other buttons get their own
        // listeners below.
        this.swapButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);

        this.cameraButton.setOnClickListener(new View.OnClickListener()

    {
      public void onClick(View paramAnonymousView)
      {
          MainActivity.this.onCameraClicked(paramAnonymousView);
      }
    });
    this.favoriteButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onFavoriteClicked(paramAnonymousView);
      }
    });
    // The activity is registered as text watcher and editor-action listener. Those callbacks have
    // empty bodies, and onEditorAction returns false, so the default key handling still happens.
    this.inputText.addTextChangedListener(this);

    this.inputText.setOnEditorActionListener(this);
    // lang1Label shows "str1" and lang2Label shows "str2". swapLanguages keeps the same pairing.
    this.lang1Label.setText(prefs.getString("str1", "1"));

    this.lang2Label.setText(prefs.getString("str2", "1"));

    this.copyButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onCopyClicked(paramAnonymousView);
      }
    });
    this.shareButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onShareClicked(paramAnonymousView);
      }
    });
    this.speakRightButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onSpeakRightClicked(paramAnonymousView);
      }
    });
    this.pasteButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.pasteFromClipboard(paramAnonymousView);
      }
    });
    this.removeButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.clearInput(paramAnonymousView);
      }
    });
    this.speakLeftButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onSpeakLeftClicked(paramAnonymousView);
      }
    });
    this.micButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        MainActivity.this.onMicClicked(paramAnonymousView);
      }
    });
  }
  /**
   * Leaves the progress bar alone. After a first attempt that threw, the bar is still visible;
   * after an empty result, translateHandler has already hidden it.
   */
  private void retryInBackground(String text)
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        MainActivity.this.fetchMyMemoryTranslation(text);
      }
    }).start();
  }

  /**
   * Swaps three preference pairs through one editor (str1/str2, speaklan1/speaklan2, lan1/lan2),
   * then translates a non-empty input again in the new direction.
   */
  private void swapLanguages()
  {

      SharedPreferences.Editor editor = this.prefs.edit();
      int dimension = getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
      TranslateAnimation tanim1 = new TranslateAnimation(0.0F, dimension, 0.0F, 0.0F);
      tanim1.setDuration(150L);
      tanim1.setFillAfter(true);
      this.lang1Label.startAnimation(tanim1);
      TranslateAnimation tanim2 = new TranslateAnimation(0.0F, -dimension, 0.0F, 0.0F);
      tanim2.setDuration(150L);
      tanim2.setFillAfter(true);
      this.lang2Label.startAnimation(tanim2);
      // Swap by concatenation: the first part has the length of the str1 value, and the rest is
      // str2. Example: "English" and "Bengali" give "EnglishBengali"; 14 minus 7 keeps "English"
      // as strTemp1 and "Bengali" as strTemp2, which are then written back crossed.
      String str = this.prefs.getString("str1", "1") + this.prefs.getString("str2", "1");
      String strTemp1 = str.substring(0, str.length() - this.prefs.getString("str2", "1").length());
      String strTemp2 = str.substring(strTemp1.length());
      editor.putString("str1", strTemp2);
      editor.putString("str2", strTemp1);
      // apply updates the in-memory preferences at once, so the getString calls below already see
      // the swapped labels.
      editor.apply();
      this.lang1Label.setText(prefs.getString("str1", "1"));
      this.lang2Label.setText(prefs.getString("str2", "1"));
      TranslateAnimation tanim3 = new TranslateAnimation(dimension, 0.0F, 0.0F, 0.0F);
      tanim3.setDuration(150L);
      tanim3.setFillAfter(true);
      this.lang1Label.startAnimation(tanim3);
      TranslateAnimation tanim4 = new TranslateAnimation(-dimension, 0.0F, 0.0F, 0.0F);
      tanim4.setDuration(150L);
      tanim4.setFillAfter(true);
      this.lang2Label.startAnimation(tanim4);
      // The same swap for the speech locales. The speaklan2 length is read from prefs before this
      // pair is written, so the split uses the old value.
      String str1 = prefs.getString("speaklan1", "1") + prefs.getString("speaklan2", "1");
      String strTemp3 = str1.substring(0, str1.length() - this.prefs.getString("speaklan2", "1").length());
      String strTemp4 = str1.substring(strTemp3.length());
      editor.putString("speaklan1", strTemp4);
      editor.putString("speaklan2", strTemp3);
      editor.apply();
      // The codes are swapped last, so the translation started below already uses the new source
      // and target.
      String str0 = this.prefs.getString("lan1", "1") + this.prefs.getString("lan2", "1");
      String strTemp5 = str0.substring(0, str0.length() - this.prefs.getString("lan2", "1").length());
      String strTemp6 = str0.substring(strTemp5.length());
      editor.putString("lan1", strTemp6);
      editor.putString("lan2", strTemp5);
      editor.apply();
      // A non-empty input is translated again at once; an empty one gets the enter_text toast.
      if (this.inputText.getText().toString().length() > 0){
          if (isNetworkAvailable(this))
              try{
                  translateInBackground(this.inputText.getText().toString().trim());

              } catch (Exception localException)
              {
                  localException.printStackTrace();
              }
          else {
              Toast.makeText(this.getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

          }
      } else {
          Context localContext1 = this.getApplicationContext();
          String str5 = this.getResources().getString(R.string.enter_text);
          Toast.makeText(localContext1, str5, Toast.LENGTH_SHORT).show();
      }
      maybeShowInterstitial();



  }

  /**
   * Runs when the native ad loads. The placeholder is emptied first, so only this ad view remains
   * in it.
   */
  private void showNativeAdInDialog(View paramView, NativeAd nativeAd)
  {
      FrameLayout adContainer = (FrameLayout)paramView.findViewById(R.id.fl_adplaceholder);
      LayoutInflater layoutInflater = getLayoutInflater();
      NativeAdView adView = (NativeAdView)layoutInflater.inflate(R.layout.ad_unified, null);
      bindNativeAd(nativeAd, adView);
      adContainer.removeAllViews();
      adContainer.addView(adView);
  }
    /**
     * Registers each asset view before filling it, then hands the ad to the view last with
     * setNativeAd. A missing optional asset hides its view: INVISIBLE keeps its space in the
     * layout, while the icon uses GONE and collapses.
     */
    private void bindNativeAd( NativeAd nativeAd, NativeAdView mNativeAdView){
        mNativeAdView.setMediaView(mNativeAdView.findViewById(R.id.ad_media));
        mNativeAdView.setHeadlineView(mNativeAdView.findViewById(R.id.ad_headline));
        mNativeAdView.setBodyView(mNativeAdView.findViewById(R.id.ad_body));
        mNativeAdView.setCallToActionView(mNativeAdView.findViewById(R.id.ad_call_to_action));
        mNativeAdView.setIconView(mNativeAdView.findViewById(R.id.ad_app_icon));
        mNativeAdView.setPriceView(mNativeAdView.findViewById(R.id.ad_price));
        mNativeAdView.setStarRatingView(mNativeAdView.findViewById(R.id.ad_stars));
        mNativeAdView.setStoreView(mNativeAdView.findViewById(R.id.ad_store));
        mNativeAdView.setAdvertiserView(mNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView)mNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        mNativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            mNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)mNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            mNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)mNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            mNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)mNativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            mNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            mNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)mNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            mNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)mNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
           mNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)mNativeAdView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
           mNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            mNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)mNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            mNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        mNativeAdView.setNativeAd(nativeAd);
    }
    /**
     * Indefinite, so it stays until the user acts; INSTALL calls completeUpdate. A missing colour
     * resource only means the snackbar is skipped.
     */
    private void showRestartSnackbar()
    {
        try
        {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "An update has just been downloaded.\nRestart to update", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", new View.OnClickListener()
            {
                public void onClick(View paramAnonymousView)
                {
                    MainActivity.this.completeUpdate(paramAnonymousView);
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        }
        catch (Resources.NotFoundException localNotFoundException)
        {
            localNotFoundException.printStackTrace();
        }
    }
    /**
     * Restores the bottom banner that showExitDialog hid, then closes the dialog.
     */
    private void onCancelExit(DialogInterface paramDialogInterface, int paramInt)
    {
        this.bannerContainer.setVisibility(View.VISIBLE);
        paramDialogInterface.cancel();
    }
    /**
     * The rotation starts and the swap runs in the same call, without waiting for the animation to
     * end.
     */
    private void onSwapClicked(){
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        this.swapButton.startAnimation(anim);
        swapLanguages();


    }
 /**
  * Ends the whole process after finishing this activity, so every activity running in that process
  * goes with it.
  */
 private void onExitConfirmed(DialogInterface paramDialogInterface, int paramInt){
        paramDialogInterface.cancel();
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }
    /**
     * Shows a spinner that cannot be cancelled, then runs the cloud text recognizer with lan1 and
     * lan2 as language hints. The success and failure listeners both dismiss the spinner, and a
     * file that cannot be read dismisses it at once.
     */
    private void recognizeTextFromImage(Uri paramUri){
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading_text), true);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try
        {
            FirebaseVisionImage image = FirebaseVisionImage.fromFilePath(this, paramUri);
            FirebaseVisionCloudTextRecognizerOptions.Builder builder = new FirebaseVisionCloudTextRecognizerOptions.Builder();
            builder.setLanguageHints(Arrays.asList(new String[] { this.prefs.getString("lan1", "1"), this.prefs.getString("lan2", "1") }));
            Task<FirebaseVisionText> task = FirebaseVision.getInstance().getCloudTextRecognizer(builder.build()).processImage(image);
            task.addOnSuccessListener(visionText -> MainActivity.this.onTextRecognized(progressDialog, visionText));
            task.addOnFailureListener(failure -> {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            });


        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }

    }
    /**
     * Each call starts a fresh load. A failure sets interstitialAd to null, so
     * maybeShowInterstitial finds nothing to show.
     */
    private void loadInterstitialAd(){
        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError paramAnonymousLoadAdError)
            {
                MainActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd paramAnonymousInterstitialAd)
            {
                MainActivity.this.interstitialAd = paramAnonymousInterstitialAd;
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, this.getResources().getString(R.string.admob_inter), adRequest, callback);

    }
    /**
     * When the review-info task succeeded, the review flow launches and its outcome is ignored.
     * Otherwise the method falls back to c.e.a.a.c_2.b with savedState.
     */
    private void launchReviewFlow(ReviewManager paramReviewManager, Task<ReviewInfo> paramTask)
    {
        if (paramTask.isSuccessful())
        {
            paramReviewManager.launchReviewFlow(this, paramTask.getResult()).addOnCompleteListener(paramAnonymousTask -> {
            });
            return;
        }
        c.e.a.a.c_2.b(this, this.savedState);
    }
    /**
     * Flattens the recognised text line by line. Newlines inside a line become spaces, lines are
     * separated by a blank line, and the final trim removes the trailing one. Example: lines
     * "Good" and "morning" give "Good\n\nmorning".
     */
    private void setRecognizedText(FirebaseVisionText paramFirebaseVisionText)
    {
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator1 = paramFirebaseVisionText.getTextBlocks().iterator();
        while (localIterator1.hasNext())
        {
             FirebaseVisionText.TextBlock block = (FirebaseVisionText.TextBlock)localIterator1.next();
            Iterator localIterator2 = block.getLines().iterator();
            while (localIterator2.hasNext())
                localStringBuilder.append(((FirebaseVisionText.Line)localIterator2.next()).getText().replace("\n", " ")).append("\n\n");
        }
        String str = localStringBuilder.toString().trim();
        // The field is cleared before setText; with an empty result, the input ends up empty.
        if (this.inputText.getText().toString().length() != 0)
            this.inputText.getText().clear();
        this.inputText.setText(str);
    }
    /**
     * Speaks the input text with the "speaklan1" locale. QUEUE_FLUSH drops anything still
     * queued.
     */
    private void speakLeftText()
    {
        String myString = this.inputText.getText().toString();
        this.leftSpeech.speak(myString, TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
    }
    /**
     * Queries the first service on a worker thread and leaves the result in Global.translatedText.
     * It reports 0 to translateHandler for any parsed reply and 1 when the request or the
     * top-level parsing throws.
     */
    private void fetchGoogleTranslation(String paramString)
    {
        String str1 = "";

        // Reset first, so a reply with no usable part reads as empty and leads to the second
        // service.
        Global.translatedText = "";
        try
        {
            // The source and target codes are inserted without encoding; only the trimmed text is
            // URL-encoded.
            String str2 = this.prefs.getString("google_url", "https://translate.google.com") + "/translate_a/t?client=at&sc=1&v=2.0&sl=" + this.prefs.getString("lan1", "1") + "&tl=" + this.prefs.getString("lan2", "1") + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(paramString.trim(), "UTF-8");

            DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
            HttpParams localHttpParams = localDefaultHttpClient.getParams();
            // Ten-second limits for connecting and for waiting on data. A timeout throws and ends
            // in message 1.
            localHttpParams.setParameter("http.connection.timeout", 10000);
            localHttpParams.setParameter("http.socket.timeout", 10000);
            localHttpParams.setParameter("http.protocol.content-charset", "UTF-8");
            HttpProtocolParams.setUserAgent(localHttpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            HttpPost localHttpPost = new HttpPost(str2);
            InputStream localInputStream = localDefaultHttpClient.execute(localHttpPost).getEntity().getContent();
            // Only the first line of the body is read, so the whole JSON reply has to sit on one
            // line.
            String str3 = new BufferedReader(new InputStreamReader(localInputStream, StandardCharsets.UTF_8), 8).readLine();
            localInputStream.close();
            localDefaultHttpClient.getConnectionManager().shutdown();
            JSONObject json = new JSONObject(str3);
            String str5 = "";

            // The index only decides which part is parsed. Index 0 builds the sentences and the
            // first dictionary term, index 1 adds the second dictionary entry, and higher indexes
            // do nothing. Example: a reply with keys sentences and dict has length 2, so both
            // parts run.
            for (int i = 0; i < json.length(); i++)
            {
                if (i == 0)
                {
                    try
                    {
                        JSONArray localJSONArray1 = json.getJSONArray("sentences");
                        StringBuilder localStringBuilder2 = new StringBuilder();
                        for (int j = 0; j < localJSONArray1.length(); j++)
                        {
                            // Sentence translations are joined with no separator.
                            String str7 = localJSONArray1.getJSONObject(j).getString("trans");
                            localStringBuilder2.append(str7);
                        }
                        str1 = localStringBuilder2.toString();
                        if (json.has("dict"))
                        {
                            // Only the first term of the first dictionary entry is added, after a
                            // blank line.
                            str5 = json.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                            Global.translatedText = (str1 + "\n\n" + str5);
                        }
                        else
                        {
                            Global.translatedText = (str1);
                        }
                    }
                    catch (Exception localException1)
                    {
                        // retry without the last sentence
                        JSONArray localJSONArray3 = json.getJSONArray("sentences");
                        StringBuilder localStringBuilder3 = new StringBuilder();
                        // Example: with three sentences, the loop reads indexes 0 and 1. If this
                        // second try throws as well, the outer catch sends message 1.
                        for (int k = 0; k < -1 + localJSONArray3.length(); k++)
                        {
                            String str8 = localJSONArray3.getJSONObject(k).getString("trans");
                            localStringBuilder3.append(str8);
                        }
                        str1 = localStringBuilder3.toString();
                        if (json.has("dict"))
                        {
                            str5 = json.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                            Global.translatedText = (str1 + "\n\n" + str5);
                        }
                        else
                        {
                            Global.translatedText = (str1);
                        }
                    }
                }
                else if (i == 1)
                {
                    try
                    {
                        // Uses the second dictionary entry. If it is missing, the catch sends
                        // message 0 with the text built at index 0.
                        JSONArray localJSONArray4 = json.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");
                        StringBuilder localStringBuilder1 = new StringBuilder();
                        for (int m = 0; m < localJSONArray4.length(); m++)
                        {
                            String str9 = localJSONArray4.getString(m);
                            localStringBuilder1.append(str9).append("\n");
                        }
                        // The result reads: sentences, a blank line, the first term, a newline,
                        // then each term of the second entry on its own line.
                        Global.translatedText = (str1 + "\n\n" + str5 + "\n" + localStringBuilder1.toString());
                    }
                    catch (Exception localException2)
                    {
                        Handler localHandler4 = this.translateHandler;
                        Message localMessage4 = this.translateHandler.obtainMessage(0);
                        localHandler4.sendMessage(localMessage4);
                        return;
                    }
                }
            }

            Handler localHandler2 = this.translateHandler;
            Message localMessage2 = this.translateHandler.obtainMessage(0);
            localHandler2.sendMessage(localMessage2);
            return;
        }
        catch (Exception localException3)
        {
            Handler localHandler1 = this.translateHandler;
            Message localMessage1 = this.translateHandler.obtainMessage(1);
            localHandler1.sendMessage(localMessage1);
            localException3.printStackTrace();
        }

    }
    /**
     * Writes the crop to the app's internal files directory under a random UUID, "_" and the
     * picked image's name, so crops of the same image get distinct files. The result comes back to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startImageCrop(Uri paramUri)
    {
        File externalDirectory = getFilesDir();
        String fileName = UUID.randomUUID() + "_" + (cameraImage != null ? cameraImage.getName() : null);
        File destinationFile = new File(externalDirectory, fileName);
        UCrop uCropBuilder = UCrop.of(paramUri, Uri.fromFile(destinationFile));
        UCrop.Options uCropOptions = new UCrop.Options();
        uCropOptions.setFreeStyleCropEnabled(true);
        uCropOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        uCropOptions.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        uCropBuilder.withOptions(uCropOptions);
        uCropBuilder.start(this);

    }
    /**
     * Once the engine reports SUCCESS, sets its locale from "speaklan1"; a failed init does
     * nothing. Missing or unsupported language data gives a toast instead of speech.
     */
    private void onLeftSpeechInit(int status){
        if (status == TextToSpeech.SUCCESS) {
          int langCode = leftSpeech.setLanguage(new Locale(prefs.getString("speaklan1", "1")));
            if (langCode == TextToSpeech.LANG_MISSING_DATA
                    || langCode == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
            }
            else {
                speakLeftText();
            }
        }
    }
    /**
     * Same adaptive size as the bottom banner; the size is set before loadAd.
     */
    private void loadTopBannerAd(){
        AdRequest localAdRequest = new AdRequest.Builder().build();
        AdSize localAdSize = getAdSize();
        this.topBannerAdView.setAdSize(localAdSize);
        topBannerAdView.loadAd(localAdRequest);
    }
    /**
     * Adds a success listener to the query started in setUpContent; a failed query does nothing.
     */
    private void watchForUpdates(){
            try
            {
                updateInfoTask.addOnSuccessListener(result -> MainActivity.this.startUpdateIfAvailable(result));
            }

          catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Output-side twin of onLeftSpeechInit, using the "speaklan2" locale before calling
     * speakRightText.
     */
    private void onRightSpeechInit(int status){
        if (status == TextToSpeech.SUCCESS) {
            int langCode = rightSpeech.setLanguage(new Locale(this.prefs.getString("speaklan2", "1")));
            if (langCode == TextToSpeech.LANG_MISSING_DATA
                    || langCode == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
            }
            else {
                speakRightText();
            }
        }
    }
    /**
     * Shares the output text through a chooser, even when it is empty, and counts one action.
     */
    private void onShareClicked(View paramView){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
        String str = this.outputText.getText().toString();
        intent.putExtra(Intent.EXTRA_TEXT, str);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
        maybeShowInterstitial();

    }
    private void onSpeakRightClicked(View paramView){
        initRightSpeech();
        maybeShowInterstitial();
    }

    /**
     * Asks for review info asynchronously; launchReviewFlow handles the completed task.
     */
    public void requestAppReview()
    {
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo>  reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(paramAnonymousTask -> launchReviewFlow(reviewManager, paramAnonymousTask));
    }
    /**
     * Stops for good once "dontshowagain" is true in the "apprater" file. Otherwise every third
     * launch asks for a review, and the other launches ask once 172800000 ms (48 hours) have
     * passed since the first recorded launch, in both cases only when NOT_RATE_APP is not "TRUE".
     * Example: launch 3 asks, and launch 4 asks only if two days have passed.
     */
    public void maybeAskForRating(MainActivity paramActivity)
    {
        SharedPreferences localSharedPreferences = paramActivity.getSharedPreferences("apprater", MODE_PRIVATE);
        if (localSharedPreferences.getBoolean("dontshowagain", false))
            return;
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        long launchCount = 1L + localSharedPreferences.getLong("launch_count", 0L);
        localEditor.putLong("launch_count", launchCount);
        long firstLaunch = localSharedPreferences.getLong("date_firstlaunch", 0L);
        // The first-launch time is stored once and never moved, so after 48 hours every launch
        // that is not a multiple of three also asks.
        if (firstLaunch == 0L)
        {
            firstLaunch = System.currentTimeMillis();
            localEditor.putLong("date_firstlaunch", firstLaunch);
        }
        if (launchCount % 3L == 0L)
        {
            if (!(this.appSettings.getValue("NOT_RATE_APP").equals("TRUE")))
            {
                try
                {
                    requestAppReview();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            long dueTime = 172800000L + firstLaunch;
            long now = System.currentTimeMillis();
            if ((now >= dueTime) && (!(this.appSettings.getValue("NOT_RATE_APP").equals("TRUE"))))
            {
                try
                {
                    requestAppReview();

                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
        }
        // The count and first-launch time are saved last, after any review request has started.
        localEditor.apply();
    }

    public void afterTextChanged(Editable paramEditable)
    {
    }
    /**
     * Creates a new engine on every click, shutting down the previous one. onLeftSpeechInit speaks
     * once the engine is ready.
     */
    protected void initLeftSpeech(){
        if (this.leftSpeech != null)
            this.leftSpeech.shutdown();
        this.leftSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onLeftSpeechInit(status);
            }
        });
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    /**
     * Output-side twin of initLeftSpeech: each click gets a fresh engine, and onRightSpeechInit
     * speaks once it is ready.
     */
    protected void initRightSpeech(){
        if (this.rightSpeech != null)
            this.rightSpeech.shutdown();
        this.rightSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onRightSpeechInit(status);
            }
        });

    }
    /**
     * History, favorites, settings and privacy open with FLAG_ACTIVITY_CLEAR_TOP, which brings an
     * existing instance forward and removes the activities above it. The share item sends the app
     * name and a store address built from getPackageName, and rate calls c.e.a.a.c_2.b. For every
     * item, known or not, the drawer closes and true is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem paramMenuItem)
    {
        int i = paramMenuItem.getItemId();
        if (i == R.id.nav_hist)
        {
            Intent localIntent4 = new Intent(this, HistoryActivity.class);
            localIntent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(localIntent4);
        }
        else if (i == R.id.nav_fav)
        {
            Intent localIntent3 = new Intent(this, Favoritectivity.class);
            localIntent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(localIntent3);
        }
        else if (i == R.id.nav_settings)
        {
            Intent localIntent2 = new Intent(this, SettingsActivity.class);
            localIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(localIntent2);
        }
        else if (i == R.id.nav_privacy_policy)
        {
            Intent localIntent1 = new Intent(this, PrivacyPolicyActivity.class);
            localIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(localIntent1);
        }
        else if (i == R.id.nav_share_app)
        {
            Intent mainIntent = new Intent("android.intent.action.SEND");
            mainIntent.setType("text/plain");
            mainIntent.putExtra("android.intent.extra.TEXT", "-" + getApplicationContext().getResources().getString(R.string.app_name) + "\n(https://play.google.com/store/apps/details?id=" + getPackageName() + "\n)");
            startActivity(Intent.createChooser(mainIntent, getApplicationContext().getResources().getString(R.string.app_name)));
        }
        else if (i == R.id.nav_rate_app)
        {
            c.e.a.a.c_2.b(this, this.savedState);
        }
        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * True only when an active network exists and reports itself connected; the service is queried
     * twice.
     */
    public boolean isNetworkAvailable(Context paramContext)
    {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((localConnectivityManager.getActiveNetworkInfo() != null) && (localConnectivityManager.getActiveNetworkInfo().isConnected()))
            return true;
        return false;
    }

    /**
     * Uses the free-form model and the "speaklan1" locale; onActivityResult handles request code
     * 100. On a device with no recognizer, the speech_not_supported toast appears instead.
     */
    protected void startVoiceRecognitionIntent()
    {
        Intent localIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        localIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        localIntent.putExtra("android.speech.extra.LANGUAGE", this.prefs.getString("speaklan1", "1"));
        localIntent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
        try
        {
            startActivityForResult(localIntent, 100);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Dispatches by request code: 100 voice input, 999 update flow, then picker results, then crop
     * results. Each earlier branch returns, so the later checks only see the remaining codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> localArrayList;
        if (requestCode == 100)
        {
            if(( resultCode == RESULT_OK) &&(data != null) ){

                localArrayList = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (localArrayList != null) {
                    // Only the first result, the recognizer's best guess, is used.
                    this.inputText.setText(localArrayList.get(0));
                    return;

                }
                Toast.makeText(this, "PLease Speak Again", Toast.LENGTH_SHORT).show();
            }
            return;

        }
        // 999 is shared by both update-flow starts; the outcome is only reported by a toast.
        if (requestCode == 999)
        {
            if (resultCode != RESULT_OK)
            {
                Toast localToast2 = Toast.makeText(this, "Update flow failed! Try Again", Toast.LENGTH_LONG);
                localToast2.show();

            }
            else
            {
                Toast localToastSuccess = Toast.makeText(this, "Update Successfully", Toast.LENGTH_LONG);
                localToastSuccess.show();
            }
            return;
        }
        if (ImagePicker.shouldHandle(requestCode, resultCode, data))
        {
            if (ImagePicker.shouldHandle(requestCode, resultCode, data))
            {
                // Stored so startImageCrop can use the image's name in its output file.
                this.cameraImage = ImagePicker.getFirstImageOrNull(data);
                String str2 = this.cameraImage.getPath();
                Uri localUri = Uri.fromFile(new File(str2));
                startImageCrop(localUri);
            }
            return;
        }
        // REQUEST_CROP is the request code UCrop.start uses, and RESULT_OK means the crop finished.
        if ((resultCode == RESULT_OK) && (requestCode == UCrop.REQUEST_CROP))
            try
            {
                Uri localUri1 = UCrop.getOutput(data);
                if (localUri1 != null)
                {
                    // The cropped file is compressed before recognition. An IOException from the
                    // compressor ends in the "File not found" toast.
                    String str1 = new Compressor(this).compressToFile(new File(localUri1.getPath())).getPath();
                    Uri localUri2 = Uri.fromFile(new File(str1));
                    recognizeTextFromImage(localUri2);
                }
                else
                {
                    Toast localToast1 = Toast.makeText(this, "File not found", Toast.LENGTH_SHORT);
                    localToast1.show();
                }

            }
            catch (IOException localIOException)
            {
                Toast localToastIOException = Toast.makeText(this, "File not found", Toast.LENGTH_SHORT);
                localToastIOException.show();
            }
        else if (resultCode == UCrop.RESULT_ERROR){
            // The error is only logged.
            Throwable error = UCrop.getError(data);
            error.printStackTrace();
        }


    }

    /**
     * Back closes an open drawer first; otherwise it opens the exit dialog instead of leaving
     * directly.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            showExitDialog();

        }
    }

  /**
   * Handles only swap and search. Search checks the input, then connectivity, before starting a
   * translation, and it does not count toward the interstitial.
   */
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.btnSwap)
    {
      onSwapClicked();
      return;
    }
    if (i == R.id.btnSearch)
    {
      if (this.inputText.getText().toString().length() > 0)
      {
        if (isNetworkAvailable(this))
        {
          try
          {
            translateInBackground(this.inputText.getText().toString().trim());
          }
          catch (Exception localException)
          {
          }
          return;
        }
        Context   localContext = this.getApplicationContext();
        String str = "Check Internet Connection";
        Toast.makeText(localContext, str, Toast.LENGTH_SHORT).show();
      }
      else
      {
          Context   localContext = this.getApplicationContext();
          String str = "Enter Text";
          Toast.makeText(localContext, str, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * On a portrait or landscape change, the layout is set again and setUpContent reruns, so views,
   * listeners, ads and the update manager are rebuilt against the new views.
   */
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    if ((paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) || (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT))
    {
      setContentView(R.layout.activity_main);
      setUpContent();
    }
  }

  /**
   * savedState has to be stored before setUpContent, because the rating path may pass it on.
   */
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_main);
    this.savedState = paramBundle;
    setUpContent();
  }

  /**
   * Stops and releases both speech engines and removes the install listener, so the update manager
   * no longer calls into this activity.
   */
  public void onDestroy()
  {
    if (this.leftSpeech != null)
    {
      this.leftSpeech.stop();
      this.leftSpeech.shutdown();
    }
    if (this.rightSpeech != null)
    {
      this.rightSpeech.stop();
      this.rightSpeech.shutdown();
    }
    if (this.appUpdateManager != null)
      this.appUpdateManager.unregisterListener(this.installListener);
    super.onDestroy();
  }

  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }

  /**
   * Engines are released on every pause; the next speak click builds a new one through
   * initLeftSpeech or initRightSpeech.
   */
  protected void onPause()
  {
    if (this.leftSpeech != null)
    {
      this.leftSpeech.stop();
      this.leftSpeech.shutdown();
    }
    if (this.rightSpeech != null)
    {
      this.rightSpeech.stop();
      this.rightSpeech.shutdown();
    }
    super.onPause();
  }

  /**
   * Two separate update-info queries: one restarts an update flow still in progress, the other
   * shows the restart snackbar for an update downloaded in the meantime. setUpContent creates
   * appUpdateManager in onCreate, which runs before onResume.
   */
  protected void onResume()
  {
    try
    {
      this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> MainActivity.this.resumeFlexibleUpdate(result));

      this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> MainActivity.this.onUpdateDownloaded(result));

    }
    catch (Exception localException)
    {
      localException.printStackTrace();

    }
      super.onResume();


  }

  protected void onStop()
  {
    if (this.leftSpeech != null)
    {
      this.leftSpeech.stop();
      this.leftSpeech.shutdown();
    }
    if (this.rightSpeech != null)
    {
      this.rightSpeech.stop();
      this.rightSpeech.shutdown();
    }
    super.onStop();
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Speaks the output text with the "speaklan2" locale. QUEUE_FLUSH drops anything still
   * queued.
   */
  protected void speakRightText()
  {
      String str = this.outputText.getText().toString();
      this.rightSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);

  }

}
