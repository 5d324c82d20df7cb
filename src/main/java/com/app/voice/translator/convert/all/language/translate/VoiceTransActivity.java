/*
 * Runs a voice translation screen: two spinners choose source and target languages, a
 * SpeechRecognizer captures speech, and the text is sent over HTTP to a translate endpoint whose
 * JSON reply is shown and stored in the history database. onCreate wires the views and restores
 * spinner positions and counters from shared preferences. Each spinner listener maps its position
 * onto Language and Locale fields that the recognizer intent and translate URL read later. A
 * session runs from the speak toggle through SpeechListener to onSpeechRecognized, translateText
 * and TranslateTask, whose onPostExecute may prompt for a rating, post a share notification or
 * show an ad. onPause saves the state back.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.FileProvider;

import com.app.voice.translator.convert.all.language.translate.history.HistoryActivity;
import com.app.voice.translator.convert.all.language.translate.history.HistoryAdapter;
import com.app.voice.translator.convert.all.language.translate.history.HistoryDatabase;
import com.app.voice.translator.convert.all.language.translate.history.HistoryItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGAutoRefreshInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class VoiceTransActivity extends AppCompatActivity {

    TextView headerTextView;
    boolean speechActive = false;
    /**
     * Loaded from the "newlang_fil" preference. When it is true and at least one translation has
     * been counted, the end of onCreate shifts the saved spinner indices once, then clears the
     * flag; onPause stores the cleared value, so the shift does not repeat.
     */
    private boolean firstLaunch = true;
    /**
     * Set by the rate dialog's positive button. While it is false, TranslateTask offers that
     * dialog on every sixth successful translation; onPause persists it under "rated".
     */
    private boolean rated;
    /**
     * The handler and runnable pairs animate level toward soundLevel. onRmsChanged posts the up
     * runnable when the new value rises above levelTarget and the down runnable otherwise, first
     * removing the opposite callback so only one direction steps at a time.
     */
    private Handler levelUpHandler = new Handler();
    private Runnable levelUpRunnable = new LevelUpRunnable();
    private Handler levelDownHandler = new Handler();
    private Runnable levelDownRunnable = new LevelDownRunnable();
    /**
     * Position in the input spinner. That list has Auto Detect at 0, so this indexes
     * inputLanguageNames and runs one ahead of the matching output position. Saved as
     * "LanguageIn".
     */
    private int inputLanguageIndex;
    /**
     * Last input position that was not Auto Detect. The speak toggle switches to it before
     * listening, because recognition needs a concrete language; 4 is used when the earlier index
     * was 0.
     */
    private int previousInputIndex;
    /**
     * Refreshed on every onResume by a package check. While false, the install dialog appears on
     * resume and again after each successful translation.
     */
    private boolean ttsInstalled = true;
    private String[] inputLanguageNames;
    private String[] outputLanguageNames;
    /**
     * Input language names from R.array.noVoiceSpeech. Selecting one of them hides the speak
     * toggle, so recognition cannot be started for it.
     */
    private String[] noVoiceWords;
    private Toast toast;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Language tag passed as RecognizerIntent.EXTRA_LANGUAGE. It is usually
     * inputLanguage.toString(), but a few input cases assign an explicit regional tag.
     */
    private String inputLocaleCode;
    /**
     * Language values are concatenated into the translate URL as sl and tl. The Locale values only
     * go into HistoryItem as strings.
     */
    private Language inputLanguage;
    private Language outputLanguage;
    private Locale inputLocale;
    private Locale outputLocale;
    private int outputLanguageIndex;
    ImageView copyButton;
    /**
     * Scaled microphone level from onRmsChanged, kept between 0 and 10000. The level runnables
     * read it when they run, not when they are posted.
     */
    private int soundLevel = 0;
    /**
     * Last non-empty translation. Both share buttons send it as EXTRA_TEXT, so before the first
     * translation they send a null extra.
     */
    private String currentText;
    private TextToSpeech tts;
    private ToggleButton speakToggle;
    private FrameLayout listeningOverlay;
    /**
     * Cleared by dispatchTouchEvent when a touch ends outside the focused EditText; nothing in
     * this class sets it to true.
     */
    public boolean editTextFocused = false;
    private ImageView swapButton ;
    private SpeechRecognizer speechRecognizer;
    /**
     * speechAvailable is fixed in onCreate and guards every recognizer call from the toggle.
     * speechRunning becomes true once audio arrives. speechRetried records that onError has
     * already restarted listening once.
     */
    private boolean speechAvailable = false;
    private boolean speechRunning = false;
    private boolean speechRetried = false;
    private Spinner outputSpinner , inputSpinner;
    /**
     * Drawn from 0 to 25 at start and again after an empty translation. It is only written to the
     * log.
     */
    private int randomSeed;
    /**
     * Kept so that onError can restart listening with the same extras after an early failure.
     */
    private Intent lastSpeechIntent;
    private Vibrator vibrator ;
    private TextView inputTextView ,outputTextView;
    private ProgressBar progressBar ;
    private ImageView clearButton ;
    /**
     * Source text of the current recognition. It is written as the original text of each
     * HistoryItem and is reset to "" while the suggestion dialog is open.
     */
    private String recognizedText;
    /**
     * Number of successful translations, persisted as "sorequest". Its multiples of 8 trigger the
     * share notification and its multiples of 6 trigger the rate dialog.
     */
    private int translateCount;
    /**
     * Created in TranslateTask.onPreExecute and dismissed on every path of onPostExecute.
     */
    private ProgressDialog translatingDialog;
    /**
     * One Locale per language, built in onCreate from each Language constant's toString. Languages
     * that have a JDK constant (English, French, German, Italian, Japanese, Korean, both Chinese
     * forms) use that constant in the spinner switches instead.
     */
    private Locale vietnameseLocale;
    private Locale thaiLocale;
    private Locale russianLocale;
    private Locale spanishLocale;
    private Locale arabicLocale;
    private Locale turkishLocale;
    private Locale hindiLocale;
    private Locale portugueseLocale;
    private Locale malayLocale;
    private Locale danishLocale;
    private Locale dutchLocale;
    private Locale indonesianLocale;
    private Locale ukrainianLocale;
    private Locale greekLocale;
    private Locale polishLocale;
    private Locale persianLocale;
    private Locale hebrewLocale;
    private Locale filipinoLocale;
    private Locale bengaliLocale;
    private Locale urduLocale;
    private Locale gujaratiLocale;
    private Locale teluguLocale;
    private Locale tamilLocale;
    private Locale marathiLocale;
    private Locale punjabiLocale;
    private Locale kannadaLocale;
    private Locale malayalamLocale;
    private Locale burmeseLocale;
    private Locale nepaliLocale;
    private Locale khmerLocale;
    private Locale bulgarianLocale;
    private Locale catalanLocale;
    private Locale czechLocale;
    private Locale estonianLocale;
    private Locale finnishLocale;
    private Locale haitianLocale;
    private Locale hungarianLocale;
    private Locale latvianLocale;
    private Locale lithuanianLocale;
    private Locale norwegianLocale;
    private Locale romanianLocale;
    private Locale slovakLocale;
    private Locale slovenianLocale;
    private Locale swedishLocale;
    /**
     * Loaded in onCreate and reloaded in onResume whenever it is not loaded.
     * maybeShowInterstitialAd prefers it over autoRefreshAd; it stays null if construction threw.
     */
    InterstitialAd interstitialAd;
    private GGAutoRefreshInterstitialAd autoRefreshAd;
    /**
     * The database holds saved translations. historyItems is its snapshot at start, and
     * historyAdapter receives each new item at position 0.
     */
    private HistoryDatabase historyDb;
    private HistoryAdapter historyAdapter;
    private ArrayList<HistoryItem> historyItems = new ArrayList<>();
    private SharedPreferences appPrefs;
    /**
     * These update fields are only read from and written back to the preferences here; nothing
     * else in the class changes them.
     */
    private String latestVersion;
    private String remindVersion = "";
    private boolean newUpdate = false;
    private String lowStorageLabel = "Low Storage";
    Typeface headerTypeface;
    Typeface bodyTypeface;
    Dialog speakDialog;
    /**
     * Permissions from recordPermissions that are still missing and not marked off in
     * permissionPrefs; recomputed before each request.
     */
    private ArrayList<String> pendingPermissions;
    private SharedPreferences permissionPrefs;
    /**
     * The only permission this screen asks for at start and before each recording.
     */
    private String[] recordPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private Dialog dialog;
    /**
     * level is the animated value stepped by 100 every 10 ms. levelTarget is the sound value it is
     * moving toward; onRmsChanged compares against it to choose a direction.
     */
    private int level = 0;
    private int levelTarget = 0;
    private RecognitionListener speechListener = new SpeechListener();
    /**
     * Content URI of the capture file, built by openCameraCapture and handed to the camera as
     * EXTRA_OUTPUT.
     */
    private Uri photoUri;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same preferences file is reopened by name in onCreate and onPause, so all persisted
        // counters and indices live in it.
        appPrefs = getSharedPreferences("quanly_request", MODE_PRIVATE);

        // Added before setContentView so the first layout is already full screen, without the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_voice_main);



        // Create interstitial ad
        try {
            // The ad is loaded now so that it can already be loaded when maybeShowInterstitialAd
            // runs. A failure is only printed and leaves the field null, which every later use
            // checks.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_voiceactivity_interstialads));
            interstitialAd.loadAd();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Auto-refresh interstitial used as the fallback in maybeShowInterstitialAd. Its listener
        // only logs, so load failures are silent.
        autoRefreshAd = new GGAutoRefreshInterstitialAd(this, "GG_AD_UNIT_ID");
        GGInterstitialEventsListener gginterstitialListener = new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) { }
            @Override
            public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");
            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS","Ad Closed");
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS","Ad Opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS","Ad Left Application");
            }


        };
        autoRefreshAd.setListener(gginterstitialListener);
        autoRefreshAd.loadAd();
        // The native ad view in the layout is loaded once here. Its callbacks only log and do not
        // change the screen.
        GGAdview ggAdview = findViewById(R.id.ggNativeAdView);
        AdLoadCallback ggAdListener = new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS","Ad Load Failed "+cause);
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS","Uii Opened");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS","Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS","Uii closed");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");

            }
        };
        ggAdview.loadAd(ggAdListener);



        // Both fonts are read from assets once. bodyTypeface is reused by the speak dialog, the
        // suggestion dialog and the input text view.
        headerTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "avenir_heavy.otf");
        bodyTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "AvenirLTStd-Medium.otf");


        headerTextView = findViewById(R.id.txtheader);
        headerTextView.setTypeface(headerTypeface);
        // Spinner positions index these arrays directly, so their order must match the case
        // numbers in both spinner listeners and the language names stored in history.
        inputLanguageNames = getResources().getStringArray(R.array.string_language_in);
        outputLanguageNames = getResources().getStringArray(R.array.string_language_out);
        noVoiceWords = getResources().getStringArray(R.array.noVoiceSpeech);
        historyDb = new HistoryDatabase(this);
        // Loads every saved item once at start. Translations made later reach the adapter through
        // TranslateTask rather than by reloading the database.
        historyItems = historyDb.getAllItems();
        historyAdapter = new HistoryAdapter(this, historyItems);
        // Status and navigation bar colours need API 21, so older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.maincolor));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.maincolor));
        }
        permissionPrefs = getSharedPreferences("request_permissions", MODE_PRIVATE);
        // Asks for microphone access at start on API 23 and above, but only for permissions that
        // are not granted and not set to false in permissionPrefs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingPermissions = filterUngrantedPermissions(new ArrayList<String>(Arrays.asList(recordPermissions)));
            if (pendingPermissions.size() > 0)
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
        }

        // Sends currentText through a generic ACTION_SEND intent; the system picks the receiving
        // app.
        findViewById(R.id.imgcopy2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, currentText);
                startActivity(sendIntent);

            }
        });
        findViewById(R.id.ic_history).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(VoiceTransActivity.this, HistoryActivity.class);
                startActivity(intent);

            }
        });

        // Targets one fixed package only when isPackageInstalled finds it, and shows a toast
        // otherwise, so startActivity is not called for a missing package.
        findViewById(R.id.imgcopy1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isPackageInstalled("com.whatsapp")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, currentText);
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(VoiceTransActivity.this, "App Not Found.!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //Back To Main
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        inputTextView = findViewById(R.id.txt_input);
        inputTextView.setTypeface(bodyTypeface);
        outputTextView = findViewById(R.id.txt_out_result);
        copyButton = findViewById(R.id.imgcopy);
        copyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Copies whatever the output view shows, which can be the source text while a
                // translation is still running. An empty view gives a "No Text!!" toast instead.
                String msg = outputTextView.getText().toString();
                Toast t;
                if (!msg.isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copy text successfully!", msg);
                    clipboard.setPrimaryClip(clip);
                    t = Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT);
                } else {
                    t = Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT);
                }
                t.show();
            }
        });
        // Creates a folder on shared external storage when it is missing. The mkdir result is not
        // checked, and setWritable(true, false) asks for write access for all users, not only the
        // owner.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceTranslator/");
        if (!folder.isDirectory()) {
            folder.mkdir();
            folder.setWritable(true, false);
        }
        clearButton = findViewById(R.id.img_deleteText);

        randomSeed = randomInt(0, 25);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        speakToggle = findViewById(R.id.imgspeak);

        // Stop listening
        findViewById(R.id.imgvoid).setOnClickListener(new StopListeningClick());
        listeningOverlay = findViewById(R.id.flvoid);
        swapButton = findViewById(R.id.imghoandoi);
        progressBar = findViewById(R.id.progressBarText);
        outputSpinner = findViewById(R.id.spOut);
        inputSpinner = findViewById(R.id.spIn);
        ArrayList<LanguageItem> languagesIn = new ArrayList<LanguageItem>();
        ArrayList<LanguageItem> languagesOut = new ArrayList<LanguageItem>();

        // Each array entry becomes one LanguageItem in order, so spinner position i shows the name
        // at index i.
        LanguageSpinnerAdapter inputAdapter = new LanguageSpinnerAdapter(this, R.layout.voice_row, R.layout.voice_row_dropdown, R.id.namelanguage, languagesIn);
        for (int i = 0; i < inputLanguageNames.length; i++) {
            languagesIn.add(new LanguageItem(inputLanguageNames[i]));

        }

        LanguageSpinnerAdapter outputAdapter = new LanguageSpinnerAdapter(this, R.layout.voice_row, R.layout.voice_row_dropdown, R.id.namelanguage, languagesOut);
        for (int i = 0; i < outputLanguageNames.length; i++) {
            languagesOut.add(new LanguageItem(outputLanguageNames[i]));
        }



        outputSpinner.setAdapter(outputAdapter);
        inputSpinner.setAdapter(inputAdapter);
        // Defaults for a first run are 10 for input and 5 for output; by the switches below these
        // are English in the input list and Simplified Chinese in the output list.
        translateCount = appPrefs.getInt("sorequest",  0);
        rated = appPrefs.getBoolean("rated", false);
        firstLaunch = appPrefs.getBoolean("newlang_fil", true);
        inputLanguageIndex = appPrefs.getInt("LanguageIn", 10);
        outputLanguageIndex = appPrefs.getInt("LanguageOut", 5);
        // Mirrors the rule in the input listener: a saved Auto Detect (0) leaves 4 as the language
        // to fall back to.
        if (inputLanguageIndex > 0)
            previousInputIndex = inputLanguageIndex;
        else
            previousInputIndex = 4;
        newUpdate = appPrefs.getBoolean("newupdate", false);
        latestVersion = appPrefs.getString("latestVersion", "");
        remindVersion = appPrefs.getString("remindVersion", "");
        prefsEditor = getSharedPreferences("quanly_request",
                MODE_PRIVATE).edit();
        // Selections are set before the listeners are attached. The spinners report them on a
        // later layout, and that is what first fills inputLanguage, outputLanguage and the
        // locales.
        outputSpinner.setSelection(outputLanguageIndex);
        inputSpinner.setSelection(inputLanguageIndex);
        speechAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
        // Binds the recognizer to the recognition service component named in the string. When no
        // recognizer is available, speechRecognizer stays null and the install dialog is shown;
        // every later use is guarded by speechAvailable.
        if (speechAvailable) {
            ComponentName component = ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, component);
        } else {
            createInstallVoiceDialog().show();
        }


        // Each Locale is built from the Language constant's string form, so the two stay aligned:
        // whatever is sent as a language code is also what the Locale in history carries.
        vietnameseLocale = new Locale(Language.VIETNAMESE.toString());
        thaiLocale = new Locale(Language.THAI.toString());
        russianLocale = new Locale(Language.RUSSIAN.toString());
        spanishLocale = new Locale(Language.SPANISH.toString());
        arabicLocale = new Locale(Language.ARABIC.toString());
        turkishLocale = new Locale(Language.TURKISH.toString());
        hindiLocale = new Locale(Language.HINDI.toString());
        portugueseLocale = new Locale(Language.PORTUGUESE.toString());
        malayLocale = new Locale(Language.MALAY.toString());
        danishLocale = new Locale(Language.DANISH.toString());
        dutchLocale = new Locale(Language.DUTCH.toString());
        indonesianLocale = new Locale(Language.INDONESIAN.toString());
        ukrainianLocale = new Locale(Language.UKRAINIAN.toString());
        greekLocale = new Locale(Language.GREEK.toString());
        polishLocale = new Locale(Language.POLISH.toString());
        persianLocale = new Locale(Language.PERSIAN.toString());
        hebrewLocale = new Locale(Language.HEBREW.toString());
        filipinoLocale = new Locale(Language.FILIPINO.toString());
        bengaliLocale = new Locale(Language.BENGALI.toString());
        urduLocale = new Locale(Language.URDU.toString());
        gujaratiLocale = new Locale(Language.GUJARATI.toString());
        teluguLocale = new Locale(Language.TELUGU.toString());
        tamilLocale = new Locale(Language.TAMIL.toString());
        marathiLocale = new Locale(Language.MARATHI.toString());
        punjabiLocale = new Locale(Language.PUNJABI.toString());
        kannadaLocale = new Locale(Language.KANNADA.toString());
        malayalamLocale = new Locale(Language.MALAYALAM.toString());
        burmeseLocale = new Locale(Language.BURMESE.toString());
        nepaliLocale = new Locale(Language.NEPALI.toString());
        khmerLocale = new Locale(Language.KHMER.toString());
        bulgarianLocale = new Locale(Language.BULGARIAN.toString());
        catalanLocale = new Locale(Language.CATALAN.toString());
        czechLocale = new Locale(Language.CZECH.toString());
        estonianLocale = new Locale(Language.ESTONIAN.toString());
        finnishLocale = new Locale(Language.FINNISH.toString());
        haitianLocale = new Locale(Language.HAITIAN_CREOLE.toString());
        hungarianLocale = new Locale(Language.HUNGARIAN.toString());
        latvianLocale = new Locale(Language.LATVIAN.toString());
        lithuanianLocale = new Locale(Language.LITHUANIAN.toString());
        norwegianLocale = new Locale(Language.NORWEGIAN.toString());
        romanianLocale = new Locale(Language.ROMANIAN.toString());
        slovakLocale = new Locale(Language.SLOVAK.toString());
        slovenianLocale = new Locale(Language.SLOVENIAN.toString());
        swedishLocale = new Locale(Language.SWEDISH.toString());


        //Spiner OUT//
        outputSpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Cases follow R.array.string_language_out: pos 9 gives ENGLISH with
                // Locale.ENGLISH, and pos 5 gives CHINESE_SIMPLIFIED. A position outside 0 to 51
                // leaves both fields unchanged, although outputLanguageIndex still takes pos.
                switch (pos) {
                    case 0:
                        outputLanguage = Language.ARABIC;
                        outputLocale = arabicLocale;
                        break;
                    case 1:
                        outputLanguage = Language.BENGALI;
                        outputLocale = bengaliLocale;
                        break;
                    case 2:
                        outputLanguage = Language.BULGARIAN;
                        outputLocale = bulgarianLocale;
                        break;
                    case 3:
                        outputLanguage = Language.BURMESE;
                        outputLocale = burmeseLocale;
                        break;
                    case 4:
                        outputLanguage = Language.CATALAN;
                        outputLocale = catalanLocale;
                        break;
                    case 5:
                        outputLanguage = Language.CHINESE_SIMPLIFIED;
                        outputLocale = Locale.SIMPLIFIED_CHINESE;
                        break;
                    case 6:
                        outputLanguage = Language.CZECH;
                        outputLocale = czechLocale;
                        break;
                    case 7:
                        outputLanguage = Language.DANISH;
                        outputLocale = danishLocale;
                        break;
                    case 8:
                        outputLanguage = Language.DUTCH;
                        outputLocale = dutchLocale;
                        break;
                    case 9:
                        outputLanguage = Language.ENGLISH;
                        outputLocale = Locale.ENGLISH;
                        break;
                    case 10:
                        outputLanguage = Language.ESTONIAN;
                        outputLocale = estonianLocale;
                        break;
                    case 11:
                        outputLanguage = Language.FRENCH;
                        outputLocale = Locale.FRENCH;
                        break;
                    case 12:
                        outputLanguage = Language.FILIPINO;
                        outputLocale = filipinoLocale;
                        break;
                    case 13:
                        outputLanguage = Language.FINNISH;
                        outputLocale = finnishLocale;
                        break;
                    case 14:
                        outputLanguage = Language.GERMAN;
                        outputLocale = Locale.GERMAN;
                        break;
                    case 15:
                        outputLanguage = Language.GREEK;
                        outputLocale = greekLocale;
                        break;
                    case 16:
                        outputLanguage = Language.GUJARATI;
                        outputLocale = gujaratiLocale;
                        break;
                    case 17:
                        outputLanguage = Language.HAITIAN_CREOLE;
                        outputLocale = haitianLocale;
                        break;
                    case 18:
                        outputLanguage = Language.HEBREW;
                        outputLocale = hebrewLocale;
                        break;
                    case 19:
                        outputLanguage = Language.HINDI;
                        outputLocale = hindiLocale;
                        break;
                    case 20:
                        outputLanguage = Language.HUNGARIAN;
                        outputLocale = hungarianLocale;
                        break;
                    case 21:
                        outputLanguage = Language.INDONESIAN;
                        outputLocale = indonesianLocale;
                        break;
                    case 22:
                        outputLanguage = Language.ITALIAN;
                        outputLocale = Locale.ITALIAN;
                        break;
                    case 23:
                        outputLanguage = Language.JAPANESE;
                        outputLocale = Locale.JAPANESE;
                        break;
                    case 24:
                        outputLanguage = Language.KANNADA;
                        outputLocale = kannadaLocale;
                        break;
                    case 25:
                        outputLanguage = Language.KHMER;
                        outputLocale = khmerLocale;
                        break;
                    case 26:
                        outputLanguage = Language.KOREAN;
                        outputLocale = Locale.KOREAN;
                        break;
                    case 27:
                        outputLanguage = Language.LATVIAN;
                        outputLocale = latvianLocale;
                        break;
                    case 28:
                        outputLanguage = Language.LITHUANIAN;
                        outputLocale = lithuanianLocale;
                        break;
                    case 29:
                        outputLanguage = Language.MALAY;
                        outputLocale = malayLocale;
                        break;
                    case 30:
                        outputLanguage = Language.MALAYALAM;
                        outputLocale = malayalamLocale;
                        break;
                    case 31:
                        outputLanguage = Language.MARATHI;
                        outputLocale = marathiLocale;
                        break;
                    case 32:
                        outputLanguage = Language.NEPALI;
                        outputLocale = nepaliLocale;
                        break;
                    case 33:
                        outputLanguage = Language.NORWEGIAN;
                        outputLocale = norwegianLocale;
                        break;
                    case 34:
                        outputLanguage = Language.PERSIAN;
                        outputLocale = persianLocale;
                        break;
                    case 35:
                        outputLanguage = Language.POLISH;
                        outputLocale = polishLocale;
                        break;
                    case 36:
                        outputLanguage = Language.PORTUGUESE;
                        outputLocale = portugueseLocale;
                        break;
                    case 37:
                        outputLanguage = Language.PUNJABI;
                        outputLocale = punjabiLocale;
                        break;
                    case 38:
                        outputLanguage = Language.ROMANIAN;
                        outputLocale = romanianLocale;
                        break;
                    case 39:
                        outputLanguage = Language.RUSSIAN;
                        outputLocale = russianLocale;
                        break;
                    case 40:
                        outputLanguage = Language.SLOVAK;
                        outputLocale = slovakLocale;
                        break;
                    case 41:
                        outputLanguage = Language.SLOVENIAN;
                        outputLocale = slovenianLocale;
                        break;
                    case 42:
                        outputLanguage = Language.SPANISH;
                        outputLocale = spanishLocale;
                        break;
                    case 43:
                        outputLanguage = Language.SWEDISH;
                        outputLocale = swedishLocale;
                        break;
                    case 44:
                        outputLanguage = Language.CHINESE_TRADITIONAL;
                        outputLocale = Locale.TRADITIONAL_CHINESE;
                        break;
                    case 45:
                        outputLanguage = Language.TAMIL;
                        outputLocale = tamilLocale;
                        break;
                    case 46:
                        outputLanguage = Language.TELUGU;
                        outputLocale = teluguLocale;
                        break;
                    case 47:
                        outputLanguage = Language.TURKISH;
                        outputLocale = turkishLocale;
                        break;
                    case 48:
                        outputLanguage = Language.THAI;
                        outputLocale = thaiLocale;
                        break;
                    case 49:
                        outputLanguage = Language.UKRAINIAN;
                        outputLocale = ukrainianLocale;
                        break;
                    case 50:
                        outputLanguage = Language.URDU;
                        outputLocale = urduLocale;
                        break;
                    case 51:
                        outputLanguage = Language.VIETNAMESE;
                        outputLocale = vietnameseLocale;
                        break;
                }
                Log.d("Language Out ", "Position " + pos);
                // The index is what onPause saves and what history uses to look up the output
                // name.
                outputLanguageIndex = pos;
            }





            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Cases follow R.array.string_language_in and run one ahead of the output switch,
                // because 0 is Auto Detect. inputLocaleCode is what recognition receives, while
                // inputLanguage goes into the translate URL. Cases 6, 13, 14 and 45 (Chinese,
                // Filipino, Finnish) set an explicit regional tag instead of inputLanguage.toString().
                switch (pos) {
                    case 0:
                        inputLocale = Locale.ENGLISH;
                        inputLanguage = Language.AUTO_DETECT;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 1:
                        inputLocale = arabicLocale;
                        inputLanguage = Language.ARABIC;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 2:
                        inputLocale = bengaliLocale;
                        inputLanguage = Language.BENGALI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 3:
                        inputLocale = bulgarianLocale;
                        inputLanguage = Language.BULGARIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 4:
                        inputLocale = burmeseLocale;
                        inputLanguage = Language.BURMESE;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 5:
                        inputLocale = catalanLocale;
                        inputLanguage = Language.CATALAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 6:
                        inputLocale = Locale.SIMPLIFIED_CHINESE;
                        inputLanguage = Language.CHINESE_SIMPLIFIED;
                        inputLocaleCode = "cmn-Hans-CN";
                        break;
                    case 7:
                        inputLocale = czechLocale;
                        inputLanguage = Language.CZECH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 8:
                        inputLocale = danishLocale;
                        inputLanguage = Language.DANISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 9:
                        inputLocale = dutchLocale;
                        inputLanguage = Language.DUTCH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 10:
                        inputLocale = Locale.ENGLISH;
                        inputLanguage = Language.ENGLISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 11:
                        inputLocale = estonianLocale;
                        inputLanguage = Language.ESTONIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 12:
                        inputLocale = Locale.FRENCH;
                        inputLanguage = Language.FRENCH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 13:
                        inputLocale = filipinoLocale;
                        inputLanguage = Language.FILIPINO;
                        inputLocaleCode = "fil-PH";
                        break;
                    case 14:
                        inputLocale = finnishLocale;
                        inputLanguage = Language.FINNISH;
                        inputLocaleCode = "fi-FI";
                        break;
                    case 15:
                        inputLocale = Locale.GERMAN;
                        inputLanguage = Language.GERMAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 16:
                        inputLocale = greekLocale;
                        inputLanguage = Language.GREEK;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 17:
                        inputLocale = gujaratiLocale;
                        inputLanguage = Language.GUJARATI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 18:
                        inputLocale = haitianLocale;
                        inputLanguage = Language.HAITIAN_CREOLE;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 19:
                        inputLocale = hebrewLocale;
                        inputLanguage = Language.HEBREW;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 20:
                        inputLocale = hindiLocale;
                        inputLanguage = Language.HINDI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 21:
                        inputLocale = hungarianLocale;
                        inputLanguage = Language.HUNGARIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 22:
                        inputLocale = indonesianLocale;
                        inputLanguage = Language.INDONESIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 23:
                        inputLocale = Locale.ITALIAN;
                        inputLanguage = Language.ITALIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 24:
                        inputLocale = Locale.JAPANESE;
                        inputLanguage = Language.JAPANESE;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 25:
                        inputLocale = kannadaLocale;
                        inputLanguage = Language.KANNADA;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 26:
                        inputLocale = khmerLocale;
                        inputLanguage = Language.KHMER;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 27:
                        inputLocale = Locale.KOREAN;
                        inputLanguage = Language.KOREAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 28:
                        inputLocale = latvianLocale;
                        inputLanguage = Language.LATVIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 29:
                        inputLocale = lithuanianLocale;
                        inputLanguage = Language.LITHUANIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 30:
                        inputLocale = malayLocale;
                        inputLanguage = Language.MALAY;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 31:
                        inputLocale = malayalamLocale;
                        inputLanguage = Language.MALAYALAM;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 32:
                        inputLocale = marathiLocale;
                        inputLanguage = Language.MARATHI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 33:
                        inputLocale = nepaliLocale;
                        inputLanguage = Language.NEPALI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 34:
                        inputLocale = norwegianLocale;
                        inputLanguage = Language.NORWEGIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 35:
                        inputLocale = persianLocale;
                        inputLanguage = Language.PERSIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 36:
                        inputLocale = polishLocale;
                        inputLanguage = Language.POLISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 37:
                        inputLocale = portugueseLocale;
                        inputLanguage = Language.PORTUGUESE;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 38:
                        inputLocale = punjabiLocale;
                        inputLanguage = Language.PUNJABI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 39:
                        inputLocale = romanianLocale;
                        inputLanguage = Language.ROMANIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 40:
                        inputLocale = russianLocale;
                        inputLanguage = Language.RUSSIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 41:
                        inputLocale = slovakLocale;
                        inputLanguage = Language.SLOVAK;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 42:
                        inputLocale = slovenianLocale;
                        inputLanguage = Language.SLOVENIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 43:
                        inputLocale = spanishLocale;
                        inputLanguage = Language.SPANISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 44:
                        inputLocale = swedishLocale;
                        inputLanguage = Language.SWEDISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 45:
                        inputLocale = Locale.TRADITIONAL_CHINESE;
                        inputLanguage = Language.CHINESE_TRADITIONAL;
                        inputLocaleCode = "cmn-Hant-TW";
                        break;
                    case 46:
                        inputLocale = tamilLocale;
                        inputLanguage = Language.TAMIL;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 47:
                        inputLocale = teluguLocale;
                        inputLanguage = Language.TELUGU;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 48:
                        inputLocale = turkishLocale;
                        inputLanguage = Language.TURKISH;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 49:
                        inputLocale = thaiLocale;
                        inputLanguage = Language.THAI;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 50:
                        inputLocale = ukrainianLocale;
                        inputLanguage = Language.UKRAINIAN;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 51:
                        inputLocale = urduLocale;
                        inputLanguage = Language.URDU;
                        inputLocaleCode = inputLanguage.toString();
                        break;
                    case 52:
                        inputLocale = vietnameseLocale;
                        inputLanguage = Language.VIETNAMESE;
                        inputLocaleCode = inputLanguage.toString();
                        break;

                }
                Log.d("Language in ", "Position " + pos);
                // Saves the outgoing position before it is overwritten. Going from 10 to 0 keeps
                // previousInputIndex at 10; going from 0 to 7 sets it to 4, because a 0 is never
                // kept.
                if (inputLanguageIndex > 0)
                    previousInputIndex = inputLanguageIndex;
                else
                    previousInputIndex = 4;
                inputLanguageIndex = pos;
                // The toggle is hidden when the chosen input name appears in noVoiceWords. The
                // listening overlay is hidden on any change, so an older session's overlay does
                // not stay on screen.
                if (!Arrays.asList(noVoiceWords)
                        .contains(inputLanguageNames[inputLanguageIndex]))
                    speakToggle.setVisibility(View.VISIBLE);
                else
                    speakToggle.setVisibility(View.INVISIBLE);
                listeningOverlay.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //SWAP
        swapButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The swap runs in onAnimationStart, so the spinners change as the rotation
                // begins. With input 10 (English) and output 5 (Simplified Chinese), in becomes 9,
                // input is set to 6 (Simplified Chinese) and output to 9 (English). Auto Detect at
                // 0 is sent to output position 3.
                final Animation rotation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_rotate);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        vibrator.vibrate(50L);
                        int in = inputSpinner.getSelectedItemPosition();
                        int out = outputSpinner.getSelectedItemPosition();
                        if (in > 0)
                            in--;
                        else
                            in = 3;
                        // Adding 1 turns an output position into the matching input position,
                        // because the input list has Auto Detect in front.
                        inputSpinner.setSelection(out+1);
                        outputSpinner.setSelection(in);
                    }
                });

                swapButton.startAnimation(rotation);
            }
        });

        speakToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Without a network the method only shows a toast and returns, before it builds
                // the dialog or touches the recognizer.
                if (!isNetworkConnected()) {
                    showToast("Check Your Internet Connection!!", Toast.LENGTH_SHORT);
                    return;
                }

                // A new dialog is built on every change of the toggle. It is shown only later, by
                // onReadyForSpeech, and dismissed when speech ends, on results, on errors and when
                // translation starts.
                speakDialog = new Dialog(VoiceTransActivity.this);
                View layoutDialog = LayoutInflater.from(VoiceTransActivity.this.getApplicationContext()).inflate(R.layout.speackdilog, null);
                speakDialog.setContentView(layoutDialog);
                TextView txtDialog = layoutDialog.findViewById(R.id.txtspeak);
                TextView txtLang = layoutDialog.findViewById(R.id.dialoglang);

                txtLang.setText(inputLanguageNames[inputLanguageIndex]);
                txtLang.setTypeface(bodyTypeface);
                txtDialog.setTypeface(bodyTypeface);

                // Microphone permission is checked again before each recording, since it may have
                // been refused at start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingPermissions = filterUngrantedPermissions(new ArrayList<String>(Arrays.asList(recordPermissions)));
                    if (pendingPermissions.size() > 0)
                        requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
                }
                if (isChecked) {
                    if (speechAvailable) {
                        if (isNetworkConnected()) {

                            // Recognition needs a concrete language, so Auto Detect is replaced by
                            // the previously selected language before listening starts. The
                            // spinner reports a selection only on its next layout, so its listener
                            // is called here to set inputLocaleCode at once.
                            if (inputLanguage.equals(Language.AUTO_DETECT)) {
                                inputSpinner.setSelection(previousInputIndex);
                                inputSpinner.getOnItemSelectedListener().onItemSelected(inputSpinner, null, previousInputIndex, previousInputIndex);
                            }
                            try {
                                if (vibrator.hasVibrator()) {
                                    vibrator.vibrate(40L);
                                }
                                // Asks for up to five alternatives, so onResults can offer a
                                // choice, with a three-second minimum input length, in the
                                // language given by inputLocaleCode.
                                Intent speechIntent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                                speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                                speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                                speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                                speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 3000);
                                speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, inputLocaleCode);
                                // Stores the intent and resets the retry flag for this session, so
                                // onError may restart listening once more with the same extras.
                                lastSpeechIntent = speechIntent;
                                speechRetried = false;
                                speechRecognizer.startListening(speechIntent);
                                speechRecognizer.setRecognitionListener(speechListener);
                            } catch (Exception ex) {
                                showToast(ex.getMessage(), Toast.LENGTH_LONG);
                            }
                        } else {
                            if (speakDialog.isShowing()) {
                                speakDialog.dismiss();
                            }
                            speakToggle.setChecked(false);
                            showToast("Opps! No Internet Access, Please Try Again", Toast.LENGTH_LONG);
                        }

                    } else {
                        createInstallVoiceDialog().show();
                    }
                    Log.d("tgvoid", "onTrue");
                } else {

                    // Unchecking destroys the recognizer. That includes setChecked(false) calls
                    // made from onResults, onError and onPause, not only taps by the user.
                    if (speechAvailable) {
                        speechRecognizer.destroy();
                    } else {
                        createInstallVoiceDialog().show();
                    }
                    Log.d("tgvoid", "onFalse");
                    return;
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both views but not currentText, so the share buttons still send the last
                // translation.
                outputTextView.setText("");
                inputTextView.setText("");
            }
        });

        // One-time index shift for users who already have translations. Example: saved output 5
        // becomes 6 (when it is above 4 and below the last index); saved input 10 becomes 12, then
        // 13 after the unconditional +1. A saved input of 0 becomes 1.
        if (firstLaunch && translateCount > 0) {
            if (outputLanguageIndex > 4 && outputLanguageIndex < outputLanguageNames.length - 1) {
                outputLanguageIndex += 1;
            }
            if (inputLanguageIndex > 4 && inputLanguageIndex < inputLanguageNames.length - 1) {
                inputLanguageIndex += 2;
                outputSpinner.setSelection(outputLanguageIndex);
                inputSpinner.setSelection(inputLanguageIndex);
            }
            inputLanguageIndex += 1;
            outputSpinner.setSelection(outputLanguageIndex);
            inputSpinner.setSelection(inputLanguageIndex);
            // The shift is made once; onPause saves the flag as false.
            firstLaunch = false;
        } else {
            firstLaunch = false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Stops and shuts down speech output if an engine exists, then closes the database and
        // releases the adapter before the recognizer is destroyed.
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        historyDb.close();
        historyAdapter.release();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.cancel();
        }
        Log.d("MainActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is tested on its own and opens a store page or a share chooser; the call to
        // super supplies the return value for every item.
        int id = item.getItemId();
        if (id == R.id.rateus) {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));

        }
        if (id == R.id.shareapp) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String text = "Get Free App at here : \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        if (id == R.id.moreapp) {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Unchecking the toggle here fires its listener, which destroys the recognizer, so a
        // session does not keep running in the background. The dismiss is wrapped because
        // speakDialog can be null if the toggle was never used.
        if (speakToggle.isChecked()) {
            try {
                if (speakDialog.isShowing())
                    speakDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            speakToggle.setChecked(false);
        }
        if (toast != null)
            toast.cancel();

        // Saves counters, flags and spinner indices for the next onCreate. apply() writes
        // asynchronously, so the values are in memory at once but reach disk later.
        prefsEditor = getSharedPreferences("quanly_request", MODE_PRIVATE)
                .edit();
        prefsEditor.putInt("sorequest", translateCount);
        prefsEditor.putBoolean("rated", rated);
        prefsEditor.putBoolean("newlang_fil", firstLaunch);
        prefsEditor.putInt("LanguageIn", inputLanguageIndex);
        prefsEditor.putInt("LanguageOut", outputLanguageIndex);
        prefsEditor.putBoolean("newupdate", newUpdate);
        prefsEditor.putString("latestVersion", latestVersion);
        prefsEditor.putString("remindVersion", remindVersion);
        prefsEditor.apply();
        Log.d("MainActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 opens the image picker and code 21 opens the camera once granted. Only the first
        // grant result is checked, so each code is expected to carry a single permission.
        switch (requestCode) {
            case 20: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 21: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraCapture();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // Selections are reapplied so that the spinners match the indices after returning from
        // another screen.
        outputSpinner.setSelection(outputLanguageIndex);
        inputSpinner.setSelection(inputLanguageIndex);
        Log.d("MainActivity", "onResume");
        // The speech output package is checked on every resume, so installing it and coming back
        // removes the prompt.
        ttsInstalled = isPackageInstalled("com.google.android.tts");
        if (!ttsInstalled)
            createInstallTtsDialog().show();

        super.onResume();

        // Reloads the interstitial after it has been shown or has failed, so that the next third
        // translation may find it ready.
        if(interstitialAd!=null){
            if(!interstitialAd.isAdLoaded()){
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("MainActivity", "onStop");
    }

    void showToast(String msg, int duration) {
        if (toast != null)
            toast.cancel();
        // An empty message only cancels the current toast. Cancelling first keeps at most one
        // toast from this screen visible.
        if (msg.equalsIgnoreCase("")) {
            if (toast != null)
                toast.cancel();
            return;
        }
        toast = Toast.makeText(this, msg, duration);
        // Bottom-centred, 100 px above the bottom edge. Both toast helpers share the toast field,
        // so either one cancels the toast shown by the other.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 100);
        toast.show();
    }

    /**
     * Same rules as showToast, but centred; TranslateTask uses it to flash the translated text.
     */
    void showCenteredToast(String msg, int duration) {
        if (toast != null)
            toast.cancel();
        if (msg.equalsIgnoreCase("")) {
            if (toast != null)
                toast.cancel();
            return;
        }
        toast = Toast.makeText(this, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }

    /**
     * The toggle is shown again because a result has arrived. Blank or whitespace-only text is
     * ignored, which is how closing the suggestion dialog without a choice ends without a
     * translation.
     */
    public void onSpeechRecognized(final String text) {
        speakToggle.setVisibility(View.VISIBLE);
        if (!text.trim().equals("")) {
            try {
                translateText(text);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void translateText(final String text) throws UnsupportedEncodingException {
        // The text is URL-encoded as UTF-8, so "good morning" is sent as q=good+morning. The
        // languages are concatenated through their toString values, and an Auto Detect input goes
        // out as that constant's string.
        String urlTranslate = TranslatorApplication.googleApisUrl + "translate_a/single?client=gtx&sl=" + inputLanguage + "&tl=" + outputLanguage + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + URLEncoder.encode(text, "UTF-8");
        new TranslateTask().execute(urlTranslate);
        // The source text stands in the output view until onPostExecute replaces it with the
        // translation.
        outputTextView.setText(text);
    }

    private void maybeShowInterstitialAd() {
        // TranslatorApplication.voiceTranslationCount counts the voice translations.
        // After a reset to 1, the next two calls raise it to 3, and the third shows an ad and
        // resets it. That gives one ad per three translations.
        if (TranslatorApplication.voiceTranslationCount > 2) {
            TranslatorApplication.voiceTranslationCount = 1;

            // The loaded InterstitialAd is preferred: a non-cancelable progress dialog appears for
            // 1.5 s and is then replaced by the ad. Only when that ad is missing or not loaded
            // does the auto-refresh ad show, and only if it has loaded.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                final ProgressDialog adDialog = new ProgressDialog(this);
                adDialog.setMessage("Showing Ads..");
                adDialog.setCancelable(false);
                adDialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();
                        interstitialAd.show();
                    }
                }, 1500);

                // All of these ad callbacks are empty, so display, dismissal and errors do not
                // change this screen.
                interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
            else if (autoRefreshAd.isAdLoaded()){
                autoRefreshAd.show();
            }
            Log.d("Global.voicecount", "....." +TranslatorApplication.voiceTranslationCount);
        } else {
            TranslatorApplication.voiceTranslationCount++;
        }
    }


    public boolean isNetworkConnected() {
        // Connected only when an active network exists and reports a connection; no active network
        // gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = connectivityManager.getActiveNetworkInfo();
        return net != null && net.isConnected();
    }

    /**
     * Runs on the TranslateTask worker thread. Lines are joined without separators, a non-200
     * status returns "" (which then fails JSON parsing in onPostExecute), and any exception
     * returns the ["ERROR"] sentinel that onPostExecute checks first.
     */
    public String fetchUrl(String url) {
        StringBuilder builder = new StringBuilder();

        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                content.close();
            } else {
                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", e.getLocalizedMessage());
            builder.append("[\"ERROR\"]");
        }

        return builder.toString();
    }

    private void showShareNotification(String msg, String subMsg) {
        // A fixed ID of 0 means each new share notification replaces the previous one instead of
        // stacking.
        int notifyID = 0;
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo_small)
                        .setContentTitle(msg)
                        .setContentText(subMsg);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
        String shareSub = "Voice Translator \n Quick Record Voice And Translate";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The share intent is wrapped through TaskStackBuilder with request code 0 and
        // FLAG_UPDATE_CURRENT. The same PendingIntent serves both a tap on the notification and
        // the "Share Now" action.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(shareIntent);
        PendingIntent shareIntentNotify = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setContentIntent(shareIntentNotify);
        builder.addAction(R.drawable.abc_ic_go, "Share Now",
                shareIntentNotify);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyID, builder.build());
    }


    /**
     * Both bounds are inclusive: randomInt(0, 25) calls nextInt(26) and yields 0 to 25. A new
     * Random is created on every call.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public static String getSpeechErrorMessage(int errorCode) {
        // Maps SpeechRecognizer error codes to toast text. ERROR_CLIENT and ERROR_SPEECH_TIMEOUT
        // share one message, and any other code gets the default text.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio Error, Please Try Again";
            case SpeechRecognizer.ERROR_SERVER:
                return "I Can not Connect To Server";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Không có quyền truy cập";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network Error, Please Check Your Internet";
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "Reconizer Busy, Please Try Later";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "I Don't Understand, Please Try Again";
            case SpeechRecognizer.ERROR_CLIENT:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "I Can't Hear You, Please Try Again";
            default: return "Didn't understand, please try again.";
        }
    }


    /**
     * Reads soundLevel when it runs rather than when it was posted, so a newer value from
     * onRmsChanged becomes the new limit of a running animation.
     */
    class LevelDownRunnable implements Runnable {
        @Override
        public void run() {
            VoiceTransActivity.this.animateLevelDown(VoiceTransActivity.this.soundLevel);
        }
    }

    class LevelUpRunnable implements Runnable {
        @Override
        public void run() {
            VoiceTransActivity.this.animateLevelUp(VoiceTransActivity.this.soundLevel);
        }
    }

    /**
     * Receives every recognizer callback on the main thread and drives the dialog, overlay, toggle
     * and sound-level animation from them.
     */
    class SpeechListener implements RecognitionListener {
        @Override
        public void onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d("speechtotext", "onBufferReceiverd");
        }

        @Override
        public void onEndOfSpeech() {
            if (speakDialog.isShowing()) {
                speakDialog.dismiss();
            }
            // The overlay is set to GONE here, while the input listener only makes it INVISIBLE;
            // both remove it from view.
            listeningOverlay.setVisibility(View.GONE);
            Log.d("speechtotext", "onEndOfSpeech");
        }

        /**
         * speechRunning is false until onReadyForSpeech or onRmsChanged. The first error before
         * the session got going therefore restarts listening once with the last intent. An error
         * during a session, or after that restart, ends it and resets the toggle.
         */
        @Override
        public void onError(final int error) {
            vibrator.vibrate(40L);
            if (speechRunning || speechRetried) {
                if (speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }
                speakToggle.setChecked(false);
                speakToggle.setVisibility(View.VISIBLE);
                // On API 23 and above, an audio error is treated as a permission problem: the
                // settings dialog opens and no error toast is shown.
                if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    createPermissionDialog().show();
                    return;
                }
                if (speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }
                final String errorMsg = getSpeechErrorMessage(error);
                Log.d("speechtotext", "FAILED " + errorMsg);
                showToast(errorMsg, Toast.LENGTH_LONG);
                speechRunning = false;
                return;
            } else {
                // The first failure before any audio restarts listening once with the stored
                // intent; a second failure then takes the branch above.
                speechRetried = true;
                speechRecognizer.startListening(lastSpeechIntent);
                Log.d("speechtotext", "bị Repeat nè .....");

            }

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onReadyForSpeech(final Bundle params) {
            Log.d("speechtotext", "onReadyForSpeech");
            // The overlay, the dialog and the "Let's Speak" toast appear only once the recognizer
            // is ready, not when the toggle is tapped.
            listeningOverlay.setVisibility(View.VISIBLE);
            speechRunning = true;
            speakDialog.show();
            showToast("Let's Speak", Toast.LENGTH_LONG);
        }

        @Override
        public void onResults(final Bundle results) {
            Log.d("speechtotext", "onResults");
            if (speakDialog.isShowing()) {
                speakDialog.dismiss();
            }
            // The session is marked finished, and the toggle is unchecked before the result is
            // used, which destroys the recognizer through the toggle listener.
            speechRunning = false;
            speakToggle.setChecked(false);
            final ArrayList<String> result = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            int count = 0;
            if (result != null) {
                count = result.size();
            }
            // Exactly one alternative is translated at once. Zero alternatives, including a null
            // list, or several alternatives open the suggestion dialog, which translates only what
            // the user picks.
            if (count == 1) {
                recognizedText = result.get(0);
                onSpeechRecognized(recognizedText);
            } else {
                final Dialog dialog = createSpeechResultDialog(result);
                dialog.show();
                return;
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            speechRunning = true;
            Log.i("speechtotext", "onRmsChanged: " + rmsdB);
            if (rmsdB < 0.0F) {
                rmsdB = 2.0F;
            }
            // dB is scaled by 1000: 6.5 gives 6500, and a negative reading is replaced by 2.0,
            // giving 2000. Anything above 10 dB exceeds 10000 and is ignored, as is a value equal
            // to the current soundLevel.
            int sound = (int) (rmsdB * 10000.0F / 10.0F);
            if ((VoiceTransActivity.this.soundLevel != sound) && (sound <= 10000)) {
                soundLevel = sound;
                if (soundLevel > levelTarget) {
                    levelDownHandler.removeCallbacks(levelDownRunnable);
                    levelTarget = soundLevel;
                    levelUpHandler.post(levelUpRunnable);
                } else {
                    levelUpHandler.removeCallbacks(levelUpRunnable);
                    levelTarget = soundLevel;
                    levelDownHandler.post(levelDownRunnable);
                }
            }
        }
    }

    class StopListeningClick implements OnClickListener {
        StopListeningClick() {
        }

        @Override
        public void onClick(View v) {
            // Ends audio capture; results or an error still arrive through SpeechListener.
            speechRecognizer.stopListening();
        }
    }

    private void openImagePicker() {
        Intent pickPhoto = new Intent();
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 11 goes to onActivityResult, whose body is empty here.
        startActivityForResult(Intent.createChooser(pickPhoto, "Select Picture"), 11);
    }

    private AlertDialog createRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Hi, if you love our app, please take a moment to rate it. Thank you!");
        builder.setTitle("Rate Our App");
        builder.setIcon(R.drawable.logo_small);
        // The rate flag is set before the store opens, so the dialog stops returning even if the
        // user backs out. When no app handles the market URI, the web page is opened instead.
        builder.setPositiveButton("RATE NOW!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                rated = true;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VoiceTransActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + VoiceTransActivity.this.getPackageName())));
                }
            }
        });
        builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Not cancelable, so the dialog closes only through its two buttons; "Remind me later"
        // leaves rated false.
        builder.setCancelable(false);
        return builder.create();
    }

    private AlertDialog createPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Enable Micro Permission");
        builder.setTitle("Setting Permissions");
        // The button opens the settings of the recognition package, not of this app, through
        // openVoiceAppSettings.
        builder.setPositiveButton("Go To Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                VoiceTransActivity.this.openVoiceAppSettings();
            }
        });
        return builder.create();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        // checkSelfPermission exists only from API 23; the callers run this through
        // filterUngrantedPermissions only behind that SDK check.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isPackageInstalled(String packageName) {
        // A package counts as installed when the PackageManager can find it; NameNotFoundException
        // means it is absent.
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Dialog createSpeechResultDialog(ArrayList<String> result) {
        if (speakDialog.isShowing()) {
            speakDialog.dismiss();
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.voice_speech_result_list);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView textsuggestion = dialog.findViewById(R.id.txtsuggestion);
        textsuggestion.setTypeface(bodyTypeface);
        final ListView resultList = dialog.findViewById(R.id.lv_result_speech);
        // Reset before the list appears. Canceling without a choice then reaches
        // onSpeechRecognized with "", which translates nothing.
        recognizedText = "";
        resultList.setAdapter(new ArrayAdapter(dialog.getContext(), R.layout.voice_row_list_result, R.id.tv_list_result, result));
        // Picking an item stores its trimmed text and cancels the dialog. Tapping outside,
        // pressing back and picking all go through onCancel, which starts the translation.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                VoiceTransActivity.this.recognizedText = ((String) resultList.getItemAtPosition(position)).trim();
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                VoiceTransActivity.this.onSpeechRecognized(VoiceTransActivity.this.recognizedText);
            }
        });
        return dialog;
    }

    private void animateLevelDown(int sound) {
        // Steps down by 100 every 10 ms while level is at or above the target. From 6500 toward
        // 2000 it runs 46 steps and stops at 1900, then records the target.
        level -= 100;
        if (level >= sound) {
            levelDownHandler.postDelayed(levelDownRunnable, 10L);
        } else {
            levelDownHandler.removeCallbacks(levelDownRunnable);
            levelTarget = sound;
        }
    }

    private void animateLevelUp(int sound) {
        // Steps up by 100 every 10 ms and may pass the target by up to 100: from 0 toward 650 it
        // stops at 700.
        level += 100;
        if (level <= sound) {
            levelUpHandler.postDelayed(levelUpRunnable, 10L);
        } else {
            levelUpHandler.removeCallbacks(levelUpRunnable);
        }
    }

    private AlertDialog createInstallVoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Install Google Voice For Voice Translate");
        builder.setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The screen is finished before the store page opens, so returning from the
                    // store does not bring this screen back. The web page is used when no app
                    // handles the market URI.
                    VoiceTransActivity.this.finish();
                    VoiceTransActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
                } catch (ActivityNotFoundException e) {
                    VoiceTransActivity.this.finish();
                    VoiceTransActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
                }
            }
        });
        // Cancel only closes the dialog; voice input stays unavailable, and the toggle shows the
        // dialog again on each change.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.create();
    }

    private void openCameraCapture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fixed name in shared storage means each capture overwrites the previous file. The
        // FileProvider authority string must match the provider declared for the app, or
        // getUriForFile throws.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
        photoUri = FileProvider.getUriForFile(this, "com.app.voice.translator.convert.all.language.translate.provider", photo);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 10 goes to onActivityResult, whose body is empty here.
        startActivityForResult(takePictureIntent, 10);
    }

    private void openVoiceAppSettings() {
        Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.google.android.googlequicksearchbox"));
        appInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK starts the settings screen in its own task.
        appInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appInfoIntent);
    }

    private AlertDialog createInstallTtsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Install Google TTS For Best Voice Speaker");
        builder.setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // As in the voice dialog, the screen finishes before the store opens, and the
                    // web page is the fallback.
                    VoiceTransActivity.this.finish();
                    VoiceTransActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")));
                } catch (ActivityNotFoundException e) {
                    VoiceTransActivity.this.finish();
                    VoiceTransActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder.create();
    }

    private ArrayList<String> filterUngrantedPermissions(ArrayList<String> permissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is kept only when it is not granted and isPermissionRequested allows
            // asking. An empty input list, or all permissions granted, gives an empty list and no
            // request.
            if (!isPermissionGranted(permission) && isPermissionRequested(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    private boolean isPermissionRequested(String permission) {
        // The default true means a permission is asked for unless the request_permissions
        // preferences store false for that permission name.
        return permissionPrefs.getBoolean(permission, true);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before the event is dispatched, so the check applies only when an EditText
        // held focus before this touch.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            if (w != null)
                w.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the focused view's parent coordinates (screen
            // x minus the view's screen left plus its left) so that it can be compared with
            // getLeft, getRight, getTop and getBottom.
            float x = ev.getRawX() + (w != null ? w.getLeft() : 0) - scrcoords[0];
            float y = ev.getRawY() + (w != null ? w.getTop() : 0) - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP && (x < (w != null ? w.getLeft() : 0) || x >= (w != null ? w.getRight() : 0) || y < (w != null ? w.getTop() : 0) || y > (w != null ? w.getBottom() : 0))) {
                editTextFocused = false;
            }
        }
        // Returns the value from super, so this check never consumes or changes a touch.
        return ret;
    }

    public void onBackPressed() {
        // Cancels any toast from this screen so it does not linger over the previous one.
        if (toast != null)
            toast.cancel();
        super.onBackPressed();
    }

    /**
     * Fetches the translate URL on a background thread and handles the reply on the main thread.
     * The reply is expected to be a JSON array whose first element lists segments, each beginning
     * with a translated string.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return fetchUrl(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The sentinel comes from the exception branch of fetchUrl and shows the
            // connection-failure string instead of parsing.
            if (result.equals("[\"ERROR\"]")) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.connectionfail), Toast.LENGTH_LONG).show();
                translatingDialog.dismiss();
                return;
            }
            try {
                JSONArray reply = new JSONArray(result);
                String trans = "";
                // Joins the first string of every segment: [[["Hola ","Hello
                // "],["mundo","world"]]] yields "Hola mundo". A missing or malformed part throws
                // and ends in the catch below.
                for (int i = 0; i < reply.getJSONArray(0).length(); i++) {
                    trans += reply.getJSONArray(0).getJSONArray(i).getString(0);
                }
                Log.d("speechtotext", "onTraslate with server " + randomSeed);
                vibrator.vibrate(100L);

                currentText = trans;
                if (!currentText.isEmpty()) {
                    outputTextView.setText(trans);
                    vibrator.vibrate(100L);
                    showCenteredToast(trans, Toast.LENGTH_SHORT);
                    // Saved with a placeholder id of 0, then given the id returned by the
                    // database, and inserted at the top of the adapter so the newest item comes
                    // first.
                    HistoryItem item = new HistoryItem(0, inputLanguageNames[inputLanguageIndex], outputLanguageNames[outputLanguageIndex], recognizedText, currentText, inputLocale.toString(), outputLocale.toString());
                    long id = historyDb.addItem(item);
                    item.setId(id);
                    historyAdapter.insert(item, 0);
                    Log.d("ID OF ITEM ADD", String.valueOf(item.getId()));
                    // The count rises only for non-empty translations. The 8th and 16th trigger
                    // the share notification; the 6th and 12th trigger the rate dialog while rated
                    // is false; the 24th triggers both.
                    translateCount++;
                    if (translateCount % 8 == 0)
                        showShareNotification("Do You Love Voice Translator?", "Share it to your friends and learn more languages together.");
                    if (translateCount % 6 == 0 && !rated)
                        createRateDialog().show();
                } else {
                    showToast("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
                    // An empty result redraws the seed and shows a toast; the count and history
                    // stay unchanged.
                    randomSeed = randomInt(0, 25);
                }
                translatingDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                // Counted only when parsing succeeds, empty results included, so the ad cadence
                // follows completed replies rather than taps on the toggle.
                maybeShowInterstitialAd();

                if (!ttsInstalled) {
                    createInstallTtsDialog().show();
                }

            } catch (Exception e) {
                // A JSON or runtime failure closes the progress UI, so the screen is not left
                // blocked.
                Log.d("JSONFeedTask", e.getLocalizedMessage());
                showToast("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
                translatingDialog.dismiss();
                progressBar.setVisibility(View.GONE);
            }
        }


        @Override
        protected void onPreExecute() {
            if (speakDialog.isShowing()) {
                speakDialog.dismiss();
            }
            translatingDialog = ProgressDialog.show(VoiceTransActivity.this, "", "Translating...");
            // Back dismisses only the progress dialog while the request keeps running. Returning
            // true for every key means no other key reaches the dialog while it is open.
            translatingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        translatingDialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }
}
