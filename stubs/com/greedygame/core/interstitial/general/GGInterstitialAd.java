package com.greedygame.core.interstitial.general;

import android.content.Context;

import com.greedygame.core.adview.modals.AdRequestErrors;

/**
 * Stand-in for the GreedyGame SDK's interstitial: no ad is ever filled, so loadAd() reports
 * failure to the listener.
 */
public class GGInterstitialAd {
  GGInterstitialEventsListener listener;

  public GGInterstitialAd(Context context, String unitId) {
  }

  public void setListener(GGInterstitialEventsListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    if (listener != null) {
      listener.onAdLoadFailed(new AdRequestErrors("No fill: ad services are not available"));
    }
  }

  public void show() {
  }

  public void destroy() {
  }
}
