package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the GreedyGame SDK's ad view: it never fills, and each load w() reports failure.
 */
public class GGAdview extends FrameLayout {

  public GGAdview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void w(com.greedygame.core.adview.a.a_2 listener) {
    listener.a(new com.greedygame.core.adview.modals.a_2("No fill: ad services are not available"));
  }
}
