/*
 * Holds one language's display name, shown in LanguageSpinnerAdapter rows.
 */
package com.app.voice.translator.convert.all.language.translate;

public class LanguageItem {
  String name;

  public LanguageItem(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
