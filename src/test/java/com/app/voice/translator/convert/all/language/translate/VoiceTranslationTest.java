/*
 * Robolectric tests that drive the voice translation screen through its recognizer, network,
 * dialogs and saved state. A local translation server is started before each test and stopped
 * after it. open() installs a recognition service and builds and resumes the screen, and speak()
 * feeds recognizer callbacks through Robolectric's speech recognizer shadow. Outcomes are read
 * from the result view, the history database, toasts, dialogs, notifications and started intents,
 * with output() polling until a translation appears.
 */
package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.app.voice.translator.convert.all.language.translate.history.HistoryDatabase;
import com.app.voice.translator.convert.all.language.translate.history.HistoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import translation.stub.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest {
  private TranslationServer server;
  private ActivityController<VoiceTransActivity> controller;
  private VoiceTransActivity screen;

  @Before
  public void startServer() throws Exception {
    server = Screens.startServer();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The device's recognition service, as the voice screen looks it up, its speech engine and the microphone granted. */
  private void installRecognizer() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    PackageInfo tts = new PackageInfo();
    tts.packageName = "com.google.android.tts";
    ComponentName service = new ComponentName("com.google.android.googlequicksearchbox",
        "com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
    ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    packageManager.addServiceIfNotPresent(service);
    // The intent filter for RecognitionService.SERVICE_INTERFACE is what Android's
    // SpeechRecognizer.isRecognitionAvailable queries, so without it the device has no recognizer.
    packageManager.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    packageManager.installPackage(tts);
  }

  private void open() {
    installRecognizer();
    // setup() takes the screen through create, start, resume and visible; idling the main looper
    // then runs whatever was posted during start-up.
    controller = Robolectric.buildActivity(VoiceTransActivity.class).setup();
    screen = controller.get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the speak toggle; the recognizer gets ready and hears the given candidates. */
  private ShadowSpeechRecognizer speak(String... heard) {
    ((ToggleButton) screen.findViewById(R.id.imgspeak)).setChecked(true);
    // The shadow tracks only the latest recognizer, so this must be read after the toggle has made
    // the screen create one.
    ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    // Readiness is always reported first and results, if any, follow it; with no candidates the
    // caller triggers errors or reads the intent itself.
    recognizer.triggerOnReadyForSpeech(new Bundle());
    if (heard.length > 0) {
      Bundle results = new Bundle();
      results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
      recognizer.triggerOnResults(results);
    }
    return recognizer;
  }

  private String output() {
    // The result view counts as unfilled while it holds only lowercase ASCII letters and spaces,
    // the empty string included; '你好 世界' fails the pattern, so polling ends once the translation
    // lands.
    Screens.waitFor(() -> !Screens.text(screen, R.id.txt_out_result).matches("[a-z ]*"));
    return Screens.text(screen, R.id.txt_out_result);
  }

  @Test
  public void oneRecognizedResultIsTranslatedAtOnceAndSavedToHistory() {
    open();
    ShadowSpeechRecognizer recognizer = speak("hello world");
    assertEquals("en", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    // The stub server translates word by word, so hello and world become 你好 and 世界 with the space
    // between them kept.
    assertEquals("你好 世界", output());
    // Robolectric gives each test a fresh application and data directory, so index 0 is the row
    // this translation wrote.
    HistoryItem saved = new HistoryDatabase(screen).getAllItems().get(0);
    assertEquals("English", saved.getSourceLanguage());
    assertEquals("Chinese Simplified", saved.getTargetLanguage());
    assertEquals("hello world", saved.getSourceText());
    assertEquals("你好 世界", saved.getTranslatedText());
  }

  @Test
  public void finnishSpeechIsRecognisedAsFinnish() {
    open();
    ((Spinner) screen.findViewById(R.id.spIn)).setSelection(14);
    // Position 14 of the source list is Finnish; idling delivers the selection before speaking,
    // and the recognizer gets the regional tag fi-FI rather than a bare code.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("fi-FI", speak().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
  }

  @Test
  public void severalResultsAreOfferedInAChooser() {
    open();
    speak("hello friend", "yellow friend");
    // Two candidates open a chooser dialog instead of translating; clicking row 0 picks 'hello
    // friend', translated as 你好 朋友.
    ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_result_speech);
    shadowOf(choices).performItemClick(0);
    assertEquals("你好 朋友", output());
  }

  @Test
  public void recognitionErrorsAreShownAndTheAudioErrorOpensTheSettingsDialog() {
    open();
    ToggleButton toggle = screen.findViewById(R.id.imgspeak);
    toggle.setChecked(true);
    // Both permission errors arrive before onReadyForSpeech: the toggle survives the first and is
    // switched off by the second.
    ShadowSpeechRecognizer unready = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    unready.triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
    assertTrue(toggle.isChecked());
    unready.triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
    assertFalse(toggle.isChecked());

    speak().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
    assertEquals("I Don't Understand, Please Try Again", ShadowToast.getTextOfLatestToast());
    assertEquals(false, ((ToggleButton) screen.findViewById(R.id.imgspeak)).isChecked());

    speak().triggerOnError(SpeechRecognizer.ERROR_AUDIO);
    AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Please Enable Micro Permission", shadowOf(settings).getMessage());
    // The positive button leads to this app's details page in system settings, seen as the next
    // started intent after idling.
    settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent details = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
  }

  @Test
  public void noNetworkAndNoRecognizerAreHandled() {
    // Built before installRecognizer has run, so no recognition service exists and the first
    // dialog shown asks for the voice app; open() then builds a second screen that has one.
    controller = Robolectric.buildActivity(VoiceTransActivity.class).setup();
    assertEquals("Install Google Voice For Voice Translate",
        shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage());
    open();
    // The network is cleared only after opening, so the check reached here is the one the toggle
    // runs.
    shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    ((ToggleButton) screen.findViewById(R.id.imgspeak)).setChecked(true);
    assertEquals("Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void failedRequestsGiveTheirToastAndCloseTheTranslatingDialog() {
    open();
    // No server context matches the missing/ prefix, so the JDK server answers 404, which the
    // screen reports as a translation error.
    TranslatorApplication.googleApisUrl = server.url() + "missing/";
    speak("hello");
    Screens.waitFor(() -> "Error Translating, Please Try Again!".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // With the server stopped the connection is refused, giving the connection-failure string
    // instead; in both cases the progress dialog is closed and nothing reaches history.
    server.stop();
    speak("hello");
    Screens.waitFor(() -> screen.getString(R.string.connectionfail).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(new HistoryDatabase(screen).getAllItems().isEmpty());
  }

  @Test
  public void resultIsCopiedSharedSentToWhatsAppAndCleared() {
    open();
    speak("good morning");
    assertEquals("好 早上", output());
    Screens.click(screen, R.id.imgcopy);
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("好 早上", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Screens.click(screen, R.id.imgcopy2);
    assertEquals("好 早上", shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    Screens.click(screen, R.id.imgcopy1);
    assertEquals("App Not Found.!", ShadowToast.getTextOfLatestToast());
    Screens.click(screen, R.id.img_deleteText);
    assertEquals("", Screens.text(screen, R.id.txt_out_result));
    Screens.click(screen, R.id.imgcopy);
    assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void twentyFourthTranslationPostsTheShareNotificationAndAsksForARating() {
    // sorequest holds the count of earlier translations, so 23 makes this one the 24th, the one
    // that posts the notification and the rating dialog.
    RuntimeEnvironment.getApplication().getSharedPreferences("quanly_request", Context.MODE_PRIVATE)
        .edit().putInt("sorequest", 23).putBoolean("newlang_fil", false).commit();
    open();
    speak("thanks");
    output();
    NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification share = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Do You Love Voice Translator?", shadowOf(share).getContentTitle());
    assertEquals("Rate Our App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
  }

  @Test
  public void indicesFromTheEarlierLanguageListAreShiftedOnce() {
    // Saved positions from the earlier language list: they are shifted once, 10 to 13 in the
    // source list and 5 to 6 in the target list, and the second open shows the shift is not
    // applied again.
    RuntimeEnvironment.getApplication().getSharedPreferences("quanly_request", Context.MODE_PRIVATE)
        .edit().putInt("sorequest", 1).putInt("LanguageIn", 10).putInt("LanguageOut", 5).commit();
    open();
    controller.pause().stop().destroy();
    open();
    assertEquals(13, ((Spinner) screen.findViewById(R.id.spIn)).getSelectedItemPosition());
    assertEquals(6, ((Spinner) screen.findViewById(R.id.spOut)).getSelectedItemPosition());
  }

  @Test
  public void optionsMenuRatesSharesAndShowsMoreApps() {
    open();
    shadowOf(screen).clickMenuItem(R.id.rateus);
    assertEquals("http://play.google.com/store/apps/details?id=" + screen.getPackageName(),
        shadowOf(screen).getNextStartedActivity().getDataString());
    shadowOf(screen).clickMenuItem(R.id.shareapp);
    assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getPackageName()));
    shadowOf(screen).clickMenuItem(R.id.moreapp);
    assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
  }

  @Test
  public void languagesAreSwappedWithTheRotationSavedOnPauseAndRestored() {
    open();
    Spinner in = screen.findViewById(R.id.spIn);
    Spinner out = screen.findViewById(R.id.spOut);
    in.setSelection(12);
    out.setSelection(14);
    shadowOf(Looper.getMainLooper()).idle();
    Screens.click(screen, R.id.imghoandoi);
    // Half a second of looper time is advanced so work the swap posts with a delay has run before
    // the spinners are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals("German", ((LanguageItem) in.getSelectedItem()).getName());
    assertEquals("French", ((LanguageItem) out.getSelectedItem()).getName());
    // Pausing saves the swapped pair; the source list has one entry more ahead of the shared
    // languages, so German restores to 15 there and 14 in the target list, French to 12 and 11.
    controller.pause().stop().destroy();
    open();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(15, ((Spinner) screen.findViewById(R.id.spIn)).getSelectedItemPosition());
    assertEquals(11, ((Spinner) screen.findViewById(R.id.spOut)).getSelectedItemPosition());
  }
}
