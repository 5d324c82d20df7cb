/*
 * Translates typed, spoken or handed-in text between two languages picked in a pair of spinners,
 * then shows, speaks, copies, shares and records the result. The spinner callbacks write the
 * source and target language codes into static fields of TranslatorApplication, and the
 * translation tasks and speech engines read those fields later. A search tap runs
 * GoogleTranslateTask in the background, which falls back to MyMemoryTranslateTask when it cannot
 * parse the reply. On success it adds a HistoryItem to HistoryDatabase and to the head of
 * HistoryAdapter. Every finished translation also goes through a shared counter that decides when
 * to show an interstitial ad. onCreate must load the saved UI locale before inflating the layout
 * and must bind the views before any listener can fire.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.start.support.StartSupport;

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
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the interface callbacks, only onClick does work, and of the views shown only the search
 * button is registered with this listener; the text-watcher and editor-action callbacks are empty
 * or return the default.
 */
public class TransLangActivity
        extends AppCompatActivity
        implements OnClickListener, TextWatcher, OnEditorActionListener {

    /**
     * speechRequestCode is final, so it has to be set here; onActivityResult accepts speech
     * results only when their request code equals this 100.
     */
    public TransLangActivity() {
        speechRequestCode = 100;
    }

    /**
     * Only the exception matters here, so any package the manager knows counts as installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Holds the app's default preferences and is reassigned in loadLocale and onCreate; it stores
     * the spinner positions and codes under the keys "Left", "Leftposition", "Right" and
     * "Rightposition".
     */
    private SharedPreferences prefs;
    /**
     * Set only when loadLocale gets past its string parsing; it stays null otherwise, and
     * onConfigurationChanged then leaves the configuration alone.
     */
    private Locale locale;
    /**
     * At most one speech engine is kept; each speak tap shuts the previous one down and builds a
     * new one, and onDestroy releases the last.
     */
    private TextToSpeech tts;
    /**
     * Hidden while a translation request runs and shown again in onPostExecute, so a second search
     * cannot be started mid-request.
     */
    ImageView searchButton;
    /**
     * Stays null if its construction throws in onCreate; the ad counter and onResume both test for
     * null before using it.
     */
    InterstitialAd interstitialAd;



    /**
     * Uses the static counter in TranslatorApplication: below 2 it is only incremented, at 2 it is
     * reset to 1 and an ad is tried. Example: from 0, calls one and two give 1 and 2, call three
     * shows an ad and resets to 1, call four gives 2, and call five shows again. So after the
     * first ad, every second finished translation reaches the ad branch.
     */
    private void countTranslationAndMaybeShowAd() {
        if (TranslatorApplication.textTranslationCount < 2) {
            TranslatorApplication.textTranslationCount++;
        } else {
            TranslatorApplication.textTranslationCount = 1;
            // The auto-refresh ad is the fallback, used only when the other interstitial is
            // missing or not loaded. If neither is ready, no ad shows, but the counter has still
            // been reset.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                if (autoRefreshAd.isAdLoaded()) {
                    autoRefreshAd.show();
                }
            } else {
                // A non-cancellable dialog covers the screen for 1500 ms before the interstitial
                // shows. The Handler is built on the UI thread, since this method runs from
                // onPostExecute, so the delayed show also runs there.
                final ProgressDialog ringProgressDialog = new ProgressDialog(TransLangActivity.this);
                ringProgressDialog.setMessage("Showing Ads..");

                ringProgressDialog.setCancelable(false);
                ringProgressDialog.show();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ringProgressDialog.dismiss();
                        interstitialAd.show();
                    }
                }, 1500);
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
        }
        Log.d("Global.transcount", "....." + TranslatorApplication.textTranslationCount);
    }

    /**
     * The preference holds a label such as "English (en)", and the code is the text between the
     * parentheses. Tracing the default: after the "(" it is "en)", and cutting at ")" gives "en",
     * which becomes TranslatorApplication.localeCode and the Locale applied to the application
     * resources.
     */
    private void loadLocale() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String languageWithCode = prefs.getString(getString(R.string.sp_key_selectlanguage), "English (en)");
        TranslatorApplication.localeCode = languageWithCode;
        languageWithCode = languageWithCode.substring(languageWithCode.indexOf("(") + 1);
        TranslatorApplication.localeCode = languageWithCode;
        // If the stored label has no ")", indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. onCreate catches it, and locale then stays null. A
        // label with no "(" starts the cut at index 0.
        languageWithCode = languageWithCode.substring(0, languageWithCode.indexOf(")"));
        TranslatorApplication.localeCode = languageWithCode;
        System.out.println(languageWithCode);
        Resources res = getApplicationContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = new Locale(TranslatorApplication.localeCode);
        locale = new Locale(TranslatorApplication.localeCode);
        // Updating the application resources here, before setContentView in onCreate, makes the
        // layout and later getString calls resolve under this locale.
        res.updateConfiguration(conf, dm);

    }

    /**
     * Reads the field when the engine finishes init, not when the button was tapped. QUEUE_FLUSH
     * drops any utterance still queued on this engine.
     */
    private void speakInputText() {
        String text = inputText.getText().toString();
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private void speakOutputText() {
        String text = outputText.getText().toString();
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds a fresh engine on every tap, after shutting down the one before, and speaks only
     * after onInit reports success. Speaking before init completes would be ignored by the engine.
     * The input side uses the source language code.
     */
    protected void initInputTts() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED stop playback; any other
                    // setLanguage result goes on to speak the input text.
                    int result = tts.setLanguage(new Locale(TranslatorApplication.sourceLanguageCode));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        showToast(getResources().getString(R.string.language_not_supported));
                    } else {
                        speakInputText();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });
    }

    /**
     * Same flow as initInputTts, but it sets the engine to the target language code and speaks the
     * output field once init succeeds.
     */
    protected void initOutputTts() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale(TranslatorApplication.targetLanguageCode));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        showToast(getResources().getString(R.string.language_not_supported));
                    } else {
                        speakOutputText();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Does nothing when no view has focus. HIDE_NOT_ALWAYS leaves the keyboard up if the user
     * forced it open.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * A null active network means no connection at all. Otherwise the result follows isConnected,
     * so a network that is still connecting counts as unavailable.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Fallback translator that queries the MyMemory API and shows the text it returns. Unlike the
     * Google task, it writes nothing to history.
     */
    private class MyMemoryTranslateTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                String param = URLEncoder.encode(inputText.getText().toString(), "UTF-8");
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Example: text "hello world" from "en" to "es" gives
                // q=hello+world&langpair=en%7Ces. URLEncoder turns the space into "+" and the pipe
                // separator into "%7C".
                HttpResponse response = httpclient.execute(new HttpGet(TranslatorApplication.myMemoryUrl + "api/get?q=" + param + "&langpair=" + URLEncoder.encode(TranslatorApplication.sourceLanguageCode + "|" + TranslatorApplication.targetLanguageCode, "UTF-8")));
                // Any status other than 200 leaves result null, so the output shows the
                // "language_not" message.
                if (response.getStatusLine().getStatusCode() == 200) {
                    JSONObject response_obj = new JSONObject(EntityUtils.toString(response.getEntity()));
                    Log.d("response", "..........." + response_obj);
                    result = response_obj.getJSONObject("responseData").getString("translatedText");
                }
                System.out.println(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            // The ad counter advances even when the translation failed.
            countTranslationAndMaybeShowAd();
            if (result == null || result.isEmpty()) {
                outputText.setText(getResources().getString(R.string.language_not));
            } else {
                outputText.setText(result);
            }
            progressBar.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Primary translator: it requests the translate_a/t endpoint, takes the first line of the
     * reply as a JSON object, and builds the output from its "sentences" and "dict" arrays.
     */
    private class GoogleTranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonResult = "";
            JSONObject resultJSON = null;
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpParams httpparams = httpclient.getParams();
            // Values are in milliseconds, so the request waits 1 s to connect and 10 s between
            // reads.
            httpparams.setParameter("http.connection.timeout", 1000);
            httpparams.setParameter("http.socket.timeout", 10000);
            httpparams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
            HttpProtocolParams.setUserAgent(httpparams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            HttpPost httppost = null;
            try {
                // The text is trimmed before encoding, unlike in the MyMemory request. Example:
                // sl=en&tl=es&ie=UTF-8&oe=UTF-8&text=hello+world.
                String requestUrl = TranslatorApplication.googleTranslateUrl + "translate_a/t?client=at&sc=1&v=2.0&sl=" + TranslatorApplication.sourceLanguageCode + "&tl=" + TranslatorApplication.targetLanguageCode + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(inputText.getText().toString().trim(), "UTF-8");
                httppost = new HttpPost(requestUrl);
                HttpResponse response = httpclient.execute(httppost);
                // only the first line of the response is parsed
                jsonResult = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"), 8).readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty reply has no first line; it counts as no reply.
            if (jsonResult == null) {
                jsonResult = "";
            }

            String translatedText = "";
            String sentencesText = null;
            String dict = "";
            System.out.println(jsonResult);
            try {
                // A parse failure leaves resultJSON null, its length stays 0, the loop never runs,
                // and "" is returned.
                resultJSON = new JSONObject(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int resultJSONLength = 0;
            if (resultJSON != null) {
                resultJSONLength = resultJSON.length();

            }

            // The loop index acts only as a phase counter bounded by the number of top-level keys.
            // Phase 0 builds the main text, and phase 1 appends further dictionary terms. Example:
            // a reply with keys "sentences", "dict" and "src" has length 3, so both phases can
            // run; with one key only phase 0 runs.
            for (int i = 0; i < resultJSONLength; i++) {
                if (i == 0) {
                    // "sentences" holds the translated text, "dict" the dictionary terms
                    try {
                        // This first attempt joins every "trans" field. If any entry lacks one,
                        // getString throws and the code drops to the second attempt.
                        JSONArray w = resultJSON.getJSONArray("sentences");

                        StringBuilder b = new StringBuilder();
                        Log.d("w.length()", "......" + w.length());

                        for (int x = 0; x < w.length(); x++) {
                            b.append(w.getJSONObject(x).getString("trans"));
                        }
                        sentencesText = b.toString();
                        if (resultJSON.has("dict")) {
                            JSONArray dictArray = resultJSON.getJSONArray("dict");
                            dict = dictArray.getJSONObject(0).getJSONArray("terms").getString(0);
                            // Example: sentences "Hola " and "mundo" plus a first dict entry whose
                            // first term is "hola" give "Hola mundo\n\nhola".
                            translatedText = sentencesText + "\n\n" + dict;
                        } else {
                            translatedText = sentencesText;
                        }

                        Log.d("i", "....." + i);
                        System.out.println(sentencesText);
                        // Skips the retry below and moves on to phase 1.
                        continue;
                    } catch (Exception e) {
                        // retried below without the last "sentences" entry
                    }
                    try {
                        JSONArray w = resultJSON.getJSONArray("sentences");

                        StringBuilder b = new StringBuilder();
                        Log.d("w.length()", "......" + w.length());

                        // Joins all entries but the last. Example: three entries where only the
                        // third has no "trans" give the first two texts joined.
                        for (int x = 0; x < w.length() - 1; x++) {
                            b.append(w.getJSONObject(x).getString("trans"));
                        }
                        sentencesText = b.toString();
                        if (resultJSON.has("dict")) {
                            JSONArray dictArray = resultJSON.getJSONArray("dict");
                            dict = dictArray.getJSONObject(0).getJSONArray("terms").getString(0);
                            translatedText = sentencesText + "\n\n" + dict;
                        } else {
                            translatedText = sentencesText;
                        }

                        Log.d("i", "....." + i);
                        System.out.println(sentencesText);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // When the retry also fails, the MyMemory task is started to fill the
                            // output, and dict is reset so phase 1 adds no stale term.
                            new MyMemoryTranslateTask().execute(inputText.getText().toString());
                        } catch (Exception e2) {
                        }
                        dict = "";
                    }
                } else if (i == 1) {
                    try {
                        // further dictionary terms from the second "dict" entry
                        JSONArray dictArray = resultJSON.getJSONArray("dict");
                        JSONArray w = dictArray.getJSONObject(1).getJSONArray("terms");
                        StringBuilder b = new StringBuilder();
                        for (int x = 0; x < w.length(); x++) {
                            b.append(w.getString(x));
                            b.append("\n");
                        }
                        // Each term of the second dict entry is followed by a newline. Example:
                        // "Hola mundo\n\nhola\n" then "saludo\nbuenos días\n".
                        translatedText = sentencesText + "\n\n" + dict + "\n" + b.toString();
                        Log.d("i", "....." + i);
                        break;
                    } catch (Exception e) {
                        // Both paths break, so phases after 1 never run even when the reply has
                        // more keys.
                        break;
                    }
                }
            }
            // Never null: the value starts as "" and is only ever replaced by concatenations.
            return translatedText;
        }

        @Override
        protected void onPostExecute(String translatedText) {
            countTranslationAndMaybeShowAd();
            // An empty result means neither parse attempt produced text; nothing is saved to
            // history then.
            if (translatedText.isEmpty()) {
                outputText.setText(getResources().getString(R.string.language_not));
            } else {
                // The item is created with id 0, and the id the database returns from addItem
                // replaces it on the next lines.
                HistoryItem item = new HistoryItem(0, TransLangActivity.this.leftLanguage, TransLangActivity.this.rightLanguage, TransLangActivity.this.inputText.getText().toString(), translatedText, TranslatorApplication.sourceLanguageCode, TranslatorApplication.targetLanguageCode);
                int itemId = TransLangActivity.this.historyDb.addItem(item);
                item.setId(itemId);
                // Inserting at index 0 keeps the newest translation first in the adapter's list.
                TransLangActivity.this.historyAdapter.insert(item, 0);
                Log.d("ID OF ITEM ADD", String.valueOf(item.getId()));

                outputText.setText(translatedText);

            }

            progressBar.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loaded in onCreate and shown by countTranslationAndMaybeShowAd only when the other
     * interstitial is not ready.
     */
    private GGAutoRefreshInterstitialAd autoRefreshAd;
    /**
     * Display names of the current spinner selections, copied into each HistoryItem. They stay
     * null until the first selection callback fires.
     */
    private String leftLanguage;

    private String rightLanguage;

    /**
     * Opened in onCreate and closed in onDestroy, so it is only valid between the two.
     */
    private HistoryDatabase historyDb;
    private HistoryAdapter historyAdapter;
    private final int speechRequestCode;
    /**
     * Starts as all rows from historyDb and is the list backing historyAdapter.
     */
    private ArrayList<HistoryItem> historyItems;
    private Context appContext;


    /**
     * Parallel arrays with 161 entries each, matched by index: the spinners show the names and the
     * callbacks store the codes. Index 35 is "English" with "en", and index 132 is "Spanish" with
     * "es", the two spinner defaults.
     */
    private static final String[] languageNames = {"Afrikaans", "Aghem", "Akan", "Amharic", "Albanian", "Arabic", "Armenian", "Assamese", "Asu", "Bafia", "Azerbaijani", "Basaa", "Bemba", "Bena", "Bambara", "Basque", "Bengali", "Breton", "Bodo", "Bosnian", "Belarusian", "Bulgarian", "Burmese", "Catalan", "Chiga", "Cherokee", "Chinese Simplified", "Chinese Traditional", "Central Morocco Tamazight", "Cornish", "Croatian", "Czech", "Danish", "Dutch", "Duala", "English", "Embu", "Ewe", "Ewondo", "Esperanto", "Estonian", "Filipino", "Finnish", "Fulah", "Faroese", "French", "Galician", "Georgian", "German", "Greek", "Gujarati", "Ganda", "Gusii", "Haitian Creole", "Hebrew", "Hindi", "Hausa", "Hawaiian", "Hungarian", "Icelandic", "Indonesian", "Igbo", "Irish", "Italian", "Lingala", "Langi", "Jola-Fonyi", "Japanese", "Kannada", "Korean", "Kwasio", "Konkani", "Khmer", "Kalenjin", "Kalaallisut", "Kazakh", "Kikuyu", "Koyra Chiini", "Kabuverdianu", "Kabyle", "Kamba", "Latin", "Latvian", "Lithuanian", "Luba-Katanga", "Luo", "Luyia", "Marathi", "Malayalam", "Mundang", "Makhuwa-Meetto", "Malagasy", "Morisyen", "Meru", "Masai", "Makonde", "Machame", "Manx", "Macedonian", "Malay", "Maltese", "Nama", "North Ndebele", "Nepali", "Nuer", "Nyankole", "Norwegian", "Oromo", "Oriya", "Punjabi", "Persian", "Polish", "Pashto", "Portuguese", "Romansh", "Rundi", "Rombo", "Romanian", "Russian", "Rwanda", "Rwa", "Samburu", "Sangu", "Sena", "Sango", "Sinhala", "Shona", "Somali", "Swiss German", "Serbian", "Slovak", "Slovenian", "Spanish", "Shambala", "Sichuan Yi", "Swahili", "Swedish", "Teso", "Tigrinya", "Tongan", "Tamil", "Telugu", "Thai", "Turkish", "Tasawaq", "Tachelhit", "Taita", "Tibetan", "Ukrainian", "Urdu", "Uzbek", "Uganda", "Vai", "Vietnamese", "Vunjo", "Welsh", "Yiddish", "Yangben", "Yoruba", "Zarma", "Zulu"};
    private static final String[] languageCodes = {"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa", "ksf", "az", "bas", "bem", "bez", "bm", "eu", "bn", "br", "brx", "bs", "be", "bg", "my", "ca", "cgg", "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl", "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff", "fo", "fr", "gl", "ka", "de", "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw", "hu", "is", "id", "ig", "ga", "it", "ln", "lag", "dyo", "ja", "kn", "ko", "nmg", "kok", "km", "kln", "kl", "kk", "ki", "khq", "kea", "kab", "kam", "la", "lv", "lt", "lu", "luo", "luy", "mr", "ml", "mua", "mgh", "mg", "mfe", "mer", "mas", "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn", "nb", "om", "or", "pa", "fa", "pl", "ps", "pt", "rm", "rn", "rof", "ro", "ru", "rw_RW", "rwk", "saq", "sbp", "seh", "sg", "si", "sn", "so", "gsw", "sr", "sk", "sl", "es", "ksb", "ii", "sw", "sv", "teo", "ti", "to", "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk", "ur", "uz", "xog", "vai", "vi", "vun", "cy", "yi", "yav", "yo", "dje", "zu"};

    /**
     * Forces black text on the closed spinner and its rows. getDropDownView builds its rows
     * through super.getView, so dropdown rows use the closed-view layout.
     */
    private class LeftLanguageAdapter extends ArrayAdapter<String> {

        LeftLanguageAdapter(Context context, int i, String[] strings) {
            super(context, i, strings);
        }

        public View getDropDownView(int i, View view, ViewGroup viewGroup) {

            view = super.getView(i, view, viewGroup);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.BLACK);
            return view;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            view = super.getView(i, view, viewGroup);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.BLACK);
            return view;
        }
    }

    /**
     * Same as the left adapter, used by the target-language spinner.
     */
    private class RightLanguageAdapter extends ArrayAdapter<String> {

        RightLanguageAdapter(Context context, int i, String[] strings) {
            super(context, i, strings);

        }

        public View getDropDownView(int i, View view, ViewGroup viewGroup) {

            view = super.getView(i, view, viewGroup);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.BLACK);
            return view;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            view = super.getView(i, view, viewGroup);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.BLACK);
            return view;
        }
    }

    private ClipboardManager clipboard;
    EditText inputText;
    ProgressBar progressBar;
    TextView outputText;

    private Vibrator vibrator;

    /**
     * Only results that match speechRequestCode, come back with RESULT_OK and carry data are used.
     * The first entry of EXTRA_RESULTS then replaces the input text.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.speechRequestCode && resultCode == RESULT_OK && data != null) {
            inputText.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        }
    }

    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * Every click handled here hides the keyboard and vibrates for 30 ms before the button is
     * checked.
     */
    public void onClick(View view) {
        hideKeyboard();
        vibrator.vibrate(30);
        if (view.getId() == R.id.btnSearch) {
            String text;
            // Empty input shows the "enter_text" toast, and no request is sent.
            if (inputText.getText().toString().length() <= 0) {
                text = getResources().getString(R.string.enter_text);
            } else if (inputText.getText().toString().length() < 1500) {
                if (!(isNetworkAvailable(this))) {
                    text = "Check Internet Connection";
                } else {
                    try {
                        GoogleTranslateTask googleTranslateTask = new GoogleTranslateTask();
                        googleTranslateTask.execute(new String[]{inputText.getText().toString()});
                        // Returning here skips the toast at the end, which shows only for the
                        // empty, offline and too-long cases.
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            } else {
                text = getResources().getString(R.string.text_limkt_over);
            }
            showToast(text);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no "firstTime" flag, all default preferences are wiped once. The flag is written
        // only after that clear is committed, so the clear cannot erase it.
        boolean isFirstTime = sharedPref.getBoolean("firstTime", false);
        if (!isFirstTime) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            SharedPreferences.Editor editor1 = sharedPref.edit();
            editor1.putBoolean("firstTime", true);
            editor1.commit();
        }
        try {
            // Runs before setContentView so the layout inflates under the chosen locale. A
            // malformed saved label is swallowed here, and the app keeps the system locale.
            loadLocale();
        } catch (Exception ex) {

        }
        setContentView(R.layout.activity_translang);
        try {
            // The Facebook interstitial starts loading at once, so it may be ready by the third
            // translation. onResume reloads it after it has been used.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_transactivity_interstialads));
            interstitialAd.loadAd();

        } catch (Exception es) {
            es.printStackTrace();
        }

        // The auto-refresh interstitial is created and loaded once here. Its listener only logs,
        // so load failures are silent.
        autoRefreshAd = new GGAutoRefreshInterstitialAd(this, "YOUR_AD_UNIT_ID");
        GGInterstitialEventsListener interstitialListener = new GGInterstitialEventsListener() {
            public void onAdLoadFailed(AdRequestErrors cause) {

            }

            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
            }

            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }
        };
        autoRefreshAd.setListener(interstitialListener);
        autoRefreshAd.loadAd();


        // Set after the content view; the window drops the status bar.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);


        GGAdview adview = findViewById(R.id.ggNativeAdView);
        AdLoadCallback adLoadCallback = new AdLoadCallback() {
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS", "Ad Load Failed " + cause);
            }

            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }
        };
        adview.loadAd(adLoadCallback);


        // Used only by onClick for the 30 ms tap feedback.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                TransLangActivity.this.onBackPressed();
            }
        });

        appContext = getApplicationContext();
        historyItems = new ArrayList<>();
        historyDb = new HistoryDatabase(this);
        // Replaces the empty list above with the stored history, so the adapter starts with every
        // saved item.
        historyItems = historyDb.getAllItems();
        historyAdapter = new HistoryAdapter(this, historyItems);


        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        final Spinner leftSpinner = findViewById(R.id.spinner);

        LeftLanguageAdapter leftAdapter = new LeftLanguageAdapter(this, android.R.layout.simple_dropdown_item_1line, languageNames);
        leftSpinner.setAdapter(leftAdapter);
        // The selection is restored before the listener is attached. Spinner still reports the
        // initial selection to the listener after layout, which sets the source code at startup.
        leftSpinner.setSelection(this.prefs.getInt("Leftposition", 35));
        leftSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // getChildAt(0) is the closed spinner's visible row. Its text is turned white over
                // the black the adapter set, and it is null until the spinner has laid out a
                // child.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                }
                SharedPreferences.Editor editor = prefs.edit();
                // Stores both the code and the position, so the next launch restores the same item
                // and the same code.
                editor.putString("Left", languageCodes[position]);
                editor.putInt("Leftposition", position);
                editor.apply();
                leftLanguage = languageNames[position];

                TranslatorApplication.sourceLanguageCode = languageCodes[position];
                // apply updates the in-memory preferences at once, so this read returns the code
                // stored a few lines above. The source code therefore ends as
                // languageCodes[position].
                String savedLeft = prefs.getString("Left", "");
                if (savedLeft.equalsIgnoreCase("")) {
                    editor.putString("Left", languageCodes[35]);
                    editor.apply();
                } else {
                    TranslatorApplication.sourceLanguageCode = savedLeft;
                    Log.d(savedLeft, savedLeft);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final Spinner rightSpinner = findViewById(R.id.spinner1);

        RightLanguageAdapter rightAdapter = new RightLanguageAdapter(this, android.R.layout.simple_dropdown_item_1line, languageNames);
        rightSpinner.setAdapter(rightAdapter);
        // Defaults to position 132, "Spanish" with code "es", when no position has been saved.
        rightSpinner.setSelection(this.prefs.getInt("Rightposition", 132));
        rightSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Right", languageCodes[position]);
                editor.putInt("Rightposition", position);
                editor.apply();
                rightLanguage = languageNames[position];
                // As on the left side, the read-back returns the code just stored, so the target
                // code becomes languageCodes[position].
                String savedRight = prefs.getString("Right", "");
                if (savedRight.equalsIgnoreCase("")) {
                    editor.putString("Right", languageCodes[132]);
                    editor.apply();
                } else {
                    TranslatorApplication.targetLanguageCode = savedRight;
                    Log.d("slected language = " + TranslatorApplication.sourceLanguageCode, TranslatorApplication.targetLanguageCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        this.searchButton = findViewById(R.id.btnSearch);
        this.inputText = findViewById(R.id.etInput);


        // Text handed in by the launching Intent under "data". When the extra is absent,
        // getStringExtra returns null, which the EditText shows as empty.
        String handedText = getIntent().getStringExtra("data");
        inputText.setText(handedText);

        this.outputText = findViewById(R.id.tvOutput);
        this.progressBar = findViewById(R.id.progressBar1);
        this.searchButton.setOnClickListener(this);
        this.inputText.addTextChangedListener(this);
        this.inputText.setOnEditorActionListener(this);
        this.clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), Mode.MULTIPLY);


        // Clears both fields. The next-to-bottom button clears only the output.
        findViewById(R.id.btn_clean_edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                inputText.setText("");
                outputText.setText("");
            }
        });

        findViewById(R.id.btn_clean_textoftv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                outputText.setText("");

            }
        });

        findViewById(R.id.btnCopyTextofetv).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Whitespace-only input counts as empty, but non-empty input is copied untrimmed.
                if (inputText.getText().toString().trim().equals("")) {
                    showToast("No Text Available To Copy");
                    return;
                }
                ClipData clip = ClipData.newPlainText("text", inputText.getText().toString());
                clipboard.setPrimaryClip(clip);
                showToast("Text Copied");
            }
        });
        findViewById(R.id.btnToSpeachofetv).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                initInputTts();
            }
        });
        findViewById(R.id.btnCopytv).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (outputText.getText().toString().trim().equals("")) {
                    showToast("No Text Available To Copy");
                    return;
                }
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Text Label", outputText.getText().toString()));
                showToast("Text Copied");
            }
        });
        findViewById(R.id.btnToSpeachtv).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                initOutputTts();
            }
        });
        findViewById(R.id.btnSharetv).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_transllate));
                shareIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });
        findViewById(R.id.btnwhatShare).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The check runs first because startActivity with a package that is not installed
                // would throw ActivityNotFoundException. setPackage sends the text straight to
                // that app, with no chooser.
                if (isPackageInstalled("com.whatsapp")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(TransLangActivity.this, "App Not Found.!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.switch_lang_btn).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

                // Swaps the two selections. Each setSelection that changes a position fires that
                // spinner's callback, which updates the stored codes and positions. When both
                // sides match, nothing changes and no callback fires.
                int leftPosition = leftSpinner.getSelectedItemPosition();
                int rightPosition = rightSpinner.getSelectedItemPosition();

                leftSpinner.setSelection(rightPosition);
                rightSpinner.setSelection(leftPosition);

            }
        });

        findViewById(R.id.btnhistory).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransLangActivity.this, HistoryActivity.class));
            }
        });
    }

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    /**
     * Releases the database, the adapter and any live speech engine before the framework tears
     * down the activity.
     */
    public void onDestroy() {
        this.historyDb.close();
        this.historyAdapter.release();
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Returning false lets the EditText carry out its default editor action.
     */
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Starts a new load when the interstitial exists but holds no loaded ad, for example after one
     * was shown.
     */
    public void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        StartSupport.prepare(this);
        StartSupport.check(this);
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
}
