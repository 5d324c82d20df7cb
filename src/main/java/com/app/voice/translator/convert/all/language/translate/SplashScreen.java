package com.app.voice.translator.convert.all.language.translate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

/**
 * Entry screen that tries one interstitial and then moves to StartActivity whether the ad loads or
 * not.
 */
public class SplashScreen extends Activity
{

    private GGInterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);


      interstitialAd = new GGInterstitialAd(this, "YOUR_GREEDYGAME_UNIT_ID");
      GGInterstitialEventsListener listener = new GGInterstitialEventsListener() {
        @Override
        public void onAdLoadFailed(AdRequestErrors cause) {
          Log.d("GGADS", "Ad Load Failed " + cause);

          // On a load failure StartActivity opens after 3 s, so the splash never stays put.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              Intent intent = new Intent(SplashScreen.this, StartActivity.class);
              startActivity(intent);
              finish();
            }
          }, 3000);
        }

        @Override
        public void onAdLoaded() {
          Log.d("GGADS", "Ad Loaded");


          // After loading there is a 4 s wait, then a 2 s "Loading Ads" dialog. The ad is asked to
          // show about 6 s after load, just as the dialog closes.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {

              final ProgressDialog mDialog = new ProgressDialog(SplashScreen.this);
              mDialog.setMessage("Loading Ads");
              mDialog.show();

              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  //dismiss dialog
                  mDialog.dismiss();
                  interstitialAd.show();
                }
              }, 2000);
            }
          }, 4000);

        }

        @Override
        public void onAdClosed() {
          Log.d("GGADS", "Ad Closed");


          //start new activity,
          Intent intent = new Intent(SplashScreen.this, StartActivity.class);
          // When the ad path is taken, StartActivity is opened only from here. finish keeps the
          // splash off the back stack.
          startActivity(intent);
          //kill current activity
          finish();
        }

        @Override
        public void onAdOpened() {
          Log.d("GGADS", "Ad Opened");
        }

        @Override
        public void onAdLeftApplication() {
          Log.d("GGADS", "Ad Left Application");
        }
      };
      interstitialAd.setListener(listener);
      interstitialAd.loadAd();

    }


    @Override
    protected void onDestroy() {
        // Steps still waiting on the handler would reach the finished screen and destroyed ad.
        handler.removeCallbacksAndMessages(null);
        interstitialAd.destroy();
        super.onDestroy();
    }


}
