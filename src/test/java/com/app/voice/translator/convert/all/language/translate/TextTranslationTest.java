package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.voice.translator.convert.all.language.translate.history.HistoryActivity;
import com.app.voice.translator.convert.all.language.translate.history.HistoryDatabase;
import com.app.voice.translator.convert.all.language.translate.history.HistoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;

import translation.stub.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {
  private TranslationServer server;
  private ActivityController<TransLangActivity> controller;
  private TransLangActivity screen;

  @Before
  public void open() throws Exception {
    // The server starts before the activity is built, so the static URLs are already set before
    // any request is made.
    server = Screens.startServer();
    controller = Robolectric.buildActivity(TransLangActivity.class).setup();
    screen = controller.get();
  }

  @After
  public void close() {
    server.stop();
  }

  private void translate(String text) throws Exception {
    ((EditText) screen.findViewById(R.id.etInput)).setText(text);
    Screens.click(screen, R.id.btnSearch);
  }

  private String translated(String text) throws Exception {
    translate(text);
    // Empty output means the request is still running, and the language_not string means it
    // failed; both cases keep the loop waiting.
    Screens.waitFor(() -> !Screens.text(screen, R.id.tvOutput).isEmpty()
        && !Screens.text(screen, R.id.tvOutput).equals(screen.getString(R.string.language_not)));
    return Screens.text(screen, R.id.tvOutput);
  }

  private void select(int spinner, String language) {
    Spinner view = screen.findViewById(spinner);
    // The loop scans every entry without breaking, so if a name appeared twice the last match
    // would be selected. The wait then lets the selection listener run on the main looper.
    for (int i = 0; i < view.getCount(); i++) {
      if (view.getItemAtPosition(i).equals(language)) {
        view.setSelection(i);
      }
    }
    Screens.waitFor(() -> language.equals(view.getSelectedItem()));
  }

  @Test
  public void translationShowsDictionaryTermsAndIsSavedToHistory() throws Exception {
    // The expected string is the translation, then a blank line, then the dictionary terms one per
    // line, each followed by a newline.
    assertEquals("hola\n\nhola\nsaludo\n", translated("hello"));
    HistoryItem saved = new HistoryDatabase(screen).getAllItems().get(0);
    assertEquals("English", saved.getSourceLanguage());
    assertEquals("Spanish", saved.getTargetLanguage());
    assertEquals("hello", saved.getSourceText());
    assertEquals("hola\n\nhola\nsaludo\n", saved.getTranslatedText());
    assertEquals("es", saved.getTargetCode());
  }

  @Test
  public void lastSentenceWithoutTransIsLeftOutOnTheSecondPass() throws Exception {
    // Sets the target spinner; the expected output holds only the translated text, with no
    // trailing sentence.
    select(R.id.spinner1, "Russian");
    assertEquals("привет мир", translated("hello world"));
  }

  @Test
  public void pairTheEndpointDoesNotHoldFallsBackToMyMemoryWithoutHistory() throws Exception {
    // Filipino as the source is a pair that the first endpoint does not serve, so the answer comes
    // from the MyMemory URL.
    select(R.id.spinner, "Filipino");
    assertEquals("hola amigo", translated("hello friend"));
    // A fallback result is shown on screen but is not stored, so the history stays empty.
    assertTrue(new HistoryDatabase(screen).getAllItems().isEmpty());
  }

  @Test
  public void emptyReplyShowsNoTranslation() throws Exception {
    // Port 0 lets the system pick a free port. The handler answers 200 with length -1, which means
    // no body, so the app gets an empty reply.
    HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    empty.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    empty.start();
    // Only the Google translate URL is redirected to the empty server.
    TranslatorApplication.googleTranslateUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
    translate("hello");
    Screens.waitFor(() -> Screens.text(screen, R.id.tvOutput).equals(screen.getString(R.string.language_not)));
    empty.stop(0);
  }

  @Test
  public void emptyTooLongAndOfflineInputEachGiveTheirToast() throws Exception {
    translate("");
    assertEquals(screen.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
    // Builds 1500 copies of 'a' by replacing the NUL characters of a new char array; the expected
    // toast shows that this length is over the screen's limit.
    translate(new String(new char[1500]).replace('\0', 'a'));
    assertEquals(screen.getString(R.string.text_limkt_over), ShadowToast.getTextOfLatestToast());
    // A null active network makes the screen treat the device as offline, and the output is
    // expected to stay empty.
    shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    translate("hello");
    assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    assertEquals("", Screens.text(screen, R.id.tvOutput));
  }

  @Test
  public void languagesAreSwappedSavedAndRestored() throws Exception {
    select(R.id.spinner, "German");
    select(R.id.spinner1, "French");
    Screens.click(screen, R.id.switch_lang_btn);
    // After the swap, the target is de and the source is fr, the reverse of the two picks above.
    Screens.waitFor(() -> "de".equals(TranslatorApplication.targetLanguageCode));
    assertEquals("fr", TranslatorApplication.sourceLanguageCode);
    controller.pause().stop().destroy();
    // The static source code is overwritten so that the restore checked below must come from saved
    // state and not from the value left in memory.
    TranslatorApplication.sourceLanguageCode = "en";
    screen = Robolectric.buildActivity(TransLangActivity.class).setup().get();
    Screens.waitFor(() -> "fr".equals(TranslatorApplication.sourceLanguageCode));
    assertEquals("French", ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
    assertEquals("German", ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItem());
  }

  @Test
  public void inputAndOutputAreSpokenInTheirLanguages() throws Exception {
    ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
    translated("hello");
    Screens.click(screen, R.id.btnToSpeachtv);
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    // The test fires the engine's init callback by hand with SUCCESS before checking what was
    // spoken.
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals("hola\n\nhola\nsaludo\n", shadowOf(tts).getLastSpokenText());
    assertEquals(new Locale("es"), shadowOf(tts).getCurrentLanguage());
    Screens.click(screen, R.id.btnToSpeachofetv);
    tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    // The input is English, for which no availability was added, so nothing is spoken and the
    // unsupported-language toast appears.
    assertEquals(null, shadowOf(tts).getLastSpokenText());
    assertEquals(screen.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void copyShareWhatsAppClearAndHistory() throws Exception {
    Screens.click(screen, R.id.btnCopytv);
    // With no output yet, the copy button only shows this toast.
    assertEquals("No Text Available To Copy", ShadowToast.getTextOfLatestToast());
    translated("good water");
    Screens.click(screen, R.id.btnCopytv);
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("bueno agua", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Screens.click(screen, R.id.btnCopyTextofetv);
    assertEquals("good water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    Screens.click(screen, R.id.btnSharetv);
    // Share goes through a chooser, so the text is read from the chooser's EXTRA_INTENT.
    Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("bueno agua", share.getStringExtra(Intent.EXTRA_TEXT));
    Screens.click(screen, R.id.btnwhatShare);
    // Without com.whatsapp installed the button only shows a toast; once the package is installed,
    // the intent is addressed to that package.
    assertEquals("App Not Found.!", ShadowToast.getTextOfLatestToast());
    PackageInfo whatsapp = new PackageInfo();
    whatsapp.packageName = "com.whatsapp";
    shadowOf(screen.getPackageManager()).installPackage(whatsapp);
    Screens.click(screen, R.id.btnwhatShare);
    Intent sent = shadowOf(screen).getNextStartedActivity();
    assertEquals("com.whatsapp", sent.getPackage());
    assertEquals("bueno agua", sent.getStringExtra(Intent.EXTRA_TEXT));

    // Clearing the output leaves the input untouched; a separate button clears the input.
    Screens.click(screen, R.id.btn_clean_textoftv);
    assertEquals("", Screens.text(screen, R.id.tvOutput));
    assertEquals("good water", Screens.text(screen, R.id.etInput));
    Screens.click(screen, R.id.btn_clean_edittext);
    assertEquals("", Screens.text(screen, R.id.etInput));

    Screens.click(screen, R.id.btnhistory);
    assertEquals(HistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
