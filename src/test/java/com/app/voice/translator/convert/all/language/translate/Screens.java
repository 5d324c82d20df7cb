package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import translation.stub.TranslationServer;

/** Test helpers: the stand-in server behind the app's settings, and waiting on the main looper. */
final class Screens {
  private Screens() {
  }

  static TranslationServer startServer() throws Exception {
    TranslationServer server = TranslationServer.start();
    TranslatorApplication.googleTranslateUrl = server.url();
    TranslatorApplication.myMemoryUrl = server.url();
    TranslatorApplication.googleApisUrl = server.url();
    return server;
  }

  /** Runs the main looper until the condition holds (background tasks post their results there). */
  static void waitFor(BooleanSupplier condition) {
    // Gives up after 15 seconds. Each round idles the main looper, checks the condition, then
    // sleeps 20 ms so that background threads can make progress.
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
        break;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // The condition is checked once more after the loop, so a timeout fails with this message.
    assertTrue("condition not reached", condition.getAsBoolean());
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    // Idles after the click so anything the click handler posted to the main looper runs before
    // the caller checks the result.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
