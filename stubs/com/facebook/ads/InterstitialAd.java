package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's interstitial: it never fills, so isAdLoaded() is
 * always false and loadAd() reports failure to the listener, if one was given.
 */
public class InterstitialAd implements Ad {
  private InterstitialAdListener listener;

  public InterstitialAd(Context context, String placementId) {
  }

  public LoadConfig buildLoadAdConfig() {
    return new LoadConfig();
  }

  public void loadAd() {
    if (listener != null) {
      listener.onError(this, new AdError("No fill: ad services are not available"));
    }
  }

  public boolean isAdLoaded() {
    return false;
  }

  public void show() {
  }

  public class LoadConfig {
    public LoadConfig withAdListener(InterstitialAdListener adListener) {
      listener = adListener;
      return this;
    }
  }
}
