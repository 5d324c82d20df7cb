package com.app.voice.translator.convert.all.language.translate;

import android.app.Application;

/**
 * Holds statics shared across screens: the voice and text translation counters that pace the
 * interstitials (both start at 1), the text screen's language codes (en to es) and its locale code.
 */
public class TranslatorApplication extends Application {
  public static int voiceTranslationCount = 1;
  public static int textTranslationCount = 1;
  public static String sourceLanguageCode = "en";
  public static String targetLanguageCode = "es";
  public static String localeCode = "";
  /**
   * Addresses of the translation services, each ending in "/"; runs and tests may point them
   * elsewhere.
   */
  public static String googleTranslateUrl = "https://translate.google.com/";
  public static String myMemoryUrl = "https://mymemory.translated.net/";
  public static String googleApisUrl = "https://translate.googleapis.com/";

  /** The app-open ad is tried each time the app comes to the foreground. */
  @Override
  public void onCreate() {
    super.onCreate();
    new AppOpenManager(this);
  }
}
