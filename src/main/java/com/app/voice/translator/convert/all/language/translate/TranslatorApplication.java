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
}
