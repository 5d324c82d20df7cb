/*
 * Loads one native ad through the com.facebook.ads SDK. When it arrives, the ad is rendered with
 * the SDK's default template and placed into the activity's native_ad_container. Each call to
 * loadNativeAd replaces the held ad object. Load errors, clicks, impressions and media downloads
 * are ignored.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAdLoader {

  private Context context;
  private NativeAd nativeAd;
  Activity activity;

  public NativeAdLoader(Context context,Activity activity) {
    this.context = context;
    this.activity = activity;
  }

  public void loadNativeAd() {

    nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");

    nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {

      @Override
      public void onMediaDownloaded(Ad ad) {

      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }


      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdLoaded(Ad ad) {
        // The activity must contain a LinearLayout with id native_ad_container, because the lookup
        // is cast to that type. The rendered view spans the full width and is 800 pixels tall,
        // since LayoutParams sizes are given in pixels.
        View adView = NativeAdView.render(context, nativeAd);
        LinearLayout nativeAdContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                800));

      }

      @Override
      public void onAdClicked(Ad ad) {

      }
    });
    nativeAd.loadAd();
  }
}
