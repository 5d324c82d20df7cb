package com.greedygame.core.interstitial.general;

import android.content.Context;

/**
 * Stand-in for the GreedyGame SDK's auto-refreshing interstitial: like GGInterstitialAd, it never
 * fills, so isAdLoaded() is always false.
 */
public class GGAutoRefreshInterstitialAd extends GGInterstitialAd {

  public GGAutoRefreshInterstitialAd(Context context, String unitId) {
    super(context, unitId);
  }

  public boolean isAdLoaded() {
    return false;
  }
}
