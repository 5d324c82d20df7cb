package com.google.android.gms.vision.text;

import android.graphics.Rect;

/**
 * Working replacement for the vision library's text block: one block of recognized text and
 * its bounding box. getValue() is the block's text, its lines joined by newlines.
 */
public class TextBlock {
  private final Rect boundingBox;
  private final String value;

  TextBlock(Rect boundingBox, String value) {
    this.boundingBox = boundingBox;
    this.value = value;
  }

  public Rect getBoundingBox() {
    return boundingBox;
  }

  public String getValue() {
    return value;
  }
}
