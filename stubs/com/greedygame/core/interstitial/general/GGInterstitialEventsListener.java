package com.greedygame.core.interstitial.general;

import com.greedygame.core.adview.modals.AdRequestErrors;

/**
 * Stand-in for the GreedyGame SDK: the interstitial listener.
 */
public interface GGInterstitialEventsListener {
  void onAdLoadFailed(AdRequestErrors cause);

  void onAdLoaded();

  void onAdClosed();

  void onAdOpened();

  void onAdLeftApplication();
}
