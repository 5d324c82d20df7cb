package com.greedygame.core.interstitial.general;

/**
 * Stand-in for the GreedyGame SDK: the interstitial listener. a() is the failed load, g() the
 * loaded ad, r() closed, s() opened, t() left the application.
 */
public interface a_2 {
  void a(com.greedygame.core.adview.modals.a_2 error);

  void g();

  void r();

  void s();

  void t();
}
