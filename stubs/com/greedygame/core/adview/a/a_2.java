package com.greedygame.core.adview.a;

/**
 * Stand-in for the GreedyGame SDK: the listener of a GGAdview. a() is the failed load, g() the
 * loaded ad, b() and e() the ad's screen opened and closed, c() ready for refresh.
 */
public interface a_2 {
  void a(com.greedygame.core.adview.modals.a_2 error);

  void b();

  void c();

  void e();

  void g();
}
