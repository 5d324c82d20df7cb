package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK's native ad view. No native ad is ever filled, so this
 * is only reached by name.
 */
public class NativeAdView {
  public static View render(Context context, NativeAd nativeAd) {
    return new View(context);
  }
}
