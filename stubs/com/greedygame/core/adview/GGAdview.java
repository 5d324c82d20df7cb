package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;

/**
 * Stand-in for the GreedyGame SDK's ad view: it never fills, and each loadAd reports failure.
 */
public class GGAdview extends FrameLayout {

  public GGAdview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdLoadCallback listener) {
    listener.onAdLoadFailed(new AdRequestErrors("No fill: ad services are not available"));
  }
}
