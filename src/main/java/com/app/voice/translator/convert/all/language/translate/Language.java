/*
 * A fixed list of languages, each bound to one code string in its constructor. values() and
 * ordinal() follow declaration order, which starts with AUTO_DETECT and then runs alphabetically
 * by constant name.
 */
package com.app.voice.translator.convert.all.language.translate;

/**
 * The voice screen's languages. toString() gives the code that the translate URL takes, which
 * new Locale(...) also uses.
 */
public enum Language {
  /**
   * AUTO_DETECT carries "auto", which is not a real language tag, so new Locale("auto") gives a
   * locale whose language is that literal text.
   */
  AUTO_DETECT("auto"),
  ARABIC("ar"),
  BENGALI("bn"),
  BULGARIAN("bg"),
  BURMESE("my"),
  CATALAN("ca"),
  CHINESE_SIMPLIFIED("zh-CN"),
  CHINESE_TRADITIONAL("zh-TW"),
  CZECH("cs"),
  DANISH("da"),
  DUTCH("nl"),
  ENGLISH("en"),
  ESTONIAN("et"),
  FILIPINO("tl"),
  FINNISH("fi"),
  FRENCH("fr"),
  GERMAN("de"),
  GREEK("el"),
  GUJARATI("gu"),
  HAITIAN_CREOLE("ht"),
  HEBREW("iw"),
  HINDI("hi"),
  HUNGARIAN("hu"),
  INDONESIAN("id"),
  ITALIAN("it"),
  JAPANESE("ja"),
  KANNADA("kn"),
  KHMER("km"),
  KOREAN("ko"),
  LATVIAN("lv"),
  LITHUANIAN("lt"),
  MALAY("ms"),
  MALAYALAM("ml"),
  MARATHI("mr"),
  NEPALI("ne"),
  NORWEGIAN("no"),
  PERSIAN("fa"),
  POLISH("pl"),
  PORTUGUESE("pt"),
  PUNJABI("pa"),
  ROMANIAN("ro"),
  RUSSIAN("ru"),
  SLOVAK("sk"),
  SLOVENIAN("sl"),
  SPANISH("es"),
  SWEDISH("sv"),
  TAMIL("ta"),
  TELUGU("te"),
  THAI("th"),
  TURKISH("tr"),
  UKRAINIAN("uk"),
  URDU("ur"),
  VIETNAMESE("vi");

  private final String code;

  Language(String code) {
    this.code = code;
  }

  @Override
  public String toString() {
    // String concatenation and String.valueOf yield the code because toString is overridden here;
    // for example, "" + CHINESE_SIMPLIFIED is "zh-CN". Use name() to get the constant's identifier
    // instead.
    return code;
  }
}
