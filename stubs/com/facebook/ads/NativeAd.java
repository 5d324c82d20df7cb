package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's native ad: it never fills, and loadAd() reports
 * failure to the listener given through buildLoadAdConfig().withAdListener(...).
 */
public class NativeAd implements Ad {
  private NativeAdListener listener;

  public NativeAd(Context context, String placementId) {
  }

  public LoadConfig buildLoadAdConfig() {
    return new LoadConfig();
  }

  public void loadAd() {
    if (listener != null) {
      listener.onError(this, new AdError("No fill: ad services are not available"));
    }
  }

  public class LoadConfig {
    public LoadConfig withAdListener(NativeAdListener adListener) {
      listener = adListener;
      return this;
    }
  }
}
