package com.greedygame.core.interstitial.general;

import android.content.Context;

/**
 * Stand-in for the GreedyGame SDK's interstitial: no ad is ever filled. f() sets the listener,
 * d() loads (and reports failure), i() shows, a() destroys.
 */
public class GGInterstitialAd {
  a_2 listener;

  public GGInterstitialAd(Context context, String unitId) {
  }

  public void f(a_2 listener) {
    this.listener = listener;
  }

  public void d() {
    if (listener != null) {
      listener.a(new com.greedygame.core.adview.modals.a_2("No fill: ad services are not available"));
    }
  }

  public void i() {
  }

  public void a() {
  }
}
