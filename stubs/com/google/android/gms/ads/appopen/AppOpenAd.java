package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' app-open ad: no ad is ever filled, so each load reports
 * failure through the callback's onAdFailedToLoad().
 */
public abstract class AppOpenAd {
  public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

  public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                          AppOpenAdLoadCallback callback) {
    callback.onAdFailedToLoad(new LoadAdError("No fill: ad services are not available"));
  }

  public abstract void show(Activity activity, FullScreenContentCallback callback);

  public abstract static class AppOpenAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(AppOpenAd appOpenAd) {
    }
  }
}
