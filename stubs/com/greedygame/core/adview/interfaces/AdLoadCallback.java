package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

/**
 * Stand-in for the GreedyGame SDK: the listener of a GGAdview.
 */
public interface AdLoadCallback {
  void onAdLoadFailed(AdRequestErrors cause);

  void onUiiOpened();

  void onReadyForRefresh();

  void onUiiClosed();

  void onAdLoaded();
}
