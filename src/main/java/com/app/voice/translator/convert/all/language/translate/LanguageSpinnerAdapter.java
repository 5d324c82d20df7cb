/*
 * Spinner adapter over a list of LanguageItem entries; the closed spinner and the open drop-down
 * use separate layouts and fonts. Each view call inflates a fresh row and puts the name of the
 * item at that position into the TextView with id namelanguage. It then applies a font loaded once
 * in the constructor: heavy for the closed view, medium for the drop-down.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends ArrayAdapter<LanguageItem> {

  Context context;
  ArrayList<LanguageItem> languages;
  LayoutInflater inflater;
  int itemLayout;
  int dropDownLayout;
  Typeface mediumTypeface;
  Typeface heavyTypeface;

  public LanguageSpinnerAdapter(Context context, int itemLayout, int dropDownLayout, int textViewResourceId, ArrayList<LanguageItem> languages) {
    // The list given to super is the same one getView and getDropDownView read, so the base count
    // and the shown names agree. This class uses textViewResourceId only by passing it to the base
    // class.
    super(context, textViewResourceId, languages);
    this.context = context;
    this.languages = languages;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.itemLayout = itemLayout;
    this.dropDownLayout = dropDownLayout;

    // Fonts are read from the assets folder; if a file is missing, createFromAsset throws while
    // the adapter is being built.
    this.mediumTypeface = Typeface.createFromAsset(this.context.getAssets(), "AvenirLTStd-Medium.otf");
    this.heavyTypeface = Typeface.createFromAsset(this.context.getAssets(), "avenir_heavy.otf");
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    View row = inflater.inflate(dropDownLayout, parent, false);
    ((TextView) row.findViewById(R.id.namelanguage)).setText(languages.get(position).getName());
    ((TextView) row.findViewById(R.id.namelanguage)).setTypeface(mediumTypeface);
    return row;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = inflater.inflate(itemLayout, parent, false);
    ((TextView) row.findViewById(R.id.namelanguage)).setText(languages.get(position).getName());
    ((TextView) row.findViewById(R.id.namelanguage)).setTypeface(heavyTypeface);
    return row;
  }
}
