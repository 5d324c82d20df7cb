package com.app.voice.translator.convert.all.language.translate;

import android.app.Application;

/**
 * Holds the current language choice in statics shared across screens. Defaults are index 1 for
 * both, with en to es.
 */
public class TranslatorApplication extends Application {
  public static int sourceLanguageIndex = 1;
  public static int targetLanguageIndex = 1;
  public static String sourceLanguageCode = "en";
  public static String targetLanguageCode = "es";
  public static String pendingText = "";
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
