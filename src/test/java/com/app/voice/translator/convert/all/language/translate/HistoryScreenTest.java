package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.voice.translator.convert.all.language.translate.history.HistoryActivity;
import com.app.voice.translator.convert.all.language.translate.history.HistoryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import translation.stub.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

  @Test
  public void translationsShowNewestFirstAndEachTextIsSpokenInItsLanguage() throws Exception {
    TranslationServer server = Screens.startServer();
    TransLangActivity translator = Robolectric.buildActivity(TransLangActivity.class).setup().get();
    for (String text : new String[] {"hello world", "good morning"}) {
      ((EditText) translator.findViewById(R.id.etInput)).setText(text);
      Screens.click(translator, R.id.btnSearch);
      // Waits until the newest saved row holds this text, so the next input is typed only after
      // the previous one is stored and the order stays fixed.
      Screens.waitFor(() -> new HistoryDatabase(translator).getAllItems().stream()
          .findFirst().map(saved -> saved.getSourceText().equals(text)).orElse(false));
    }
    // The server is stopped before the history screen is opened; the assertions that follow only
    // read what the database already holds.
    server.stop();
    translator.findViewById(R.id.btnhistory).performClick();
    Intent open = shadowOf(translator).getNextStartedActivity();
    // The activity is built from the captured intent, because Robolectric records startActivity
    // but does not launch the target.
    HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();

    ListView list = history.findViewById(R.id.lv_translate);
    assertEquals(2, list.getCount());
    // Binds position 0 through the adapter with a fresh row, since convertView is null.
    View newest = list.getAdapter().getView(0, null, list);
    assertEquals("good morning", ((TextView) newest.findViewById(R.id.tv_source_text)).getText().toString());
    assertEquals("bueno mañana", ((TextView) newest.findViewById(R.id.tv_translated_text)).getText().toString());
    assertEquals("Spanish", ((TextView) newest.findViewById(R.id.tv_target_language)).getText().toString());

    // Spanish is registered as available on the shadow engine before the click so that setLanguage
    // accepts it and the current-language check can pass.
    ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
    newest.findViewById(R.id.btn_speak_translated).performClick();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    assertEquals("bueno mañana", shadowOf(tts).getLastSpokenText());
    assertEquals(new Locale("es"), shadowOf(tts).getCurrentLanguage());

    history.findViewById(R.id.back).performClick();
    assertTrue(history.isFinishing());
  }
}
