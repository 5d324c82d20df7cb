/*
 * Shows an app-open ad each time the whole app comes back to the foreground. The constructor
 * registers the manager for per-activity callbacks, which keep currentActivity at the latest
 * started or resumed screen. It also registers for process lifecycle events, where ON_START calls
 * showAdIfAvailable. When no ad is held, that call only starts a load, so an ad first appears on
 * the next foreground. After an ad is dismissed it is dropped and a new one is loaded, which keeps
 * one ad ready between visits.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every manager instance shares it. It is set only once the ad is on screen and
     * cleared on dismissal, which blocks a second show while one is up.
     */
    private static boolean isShowingAd = false;
    private final TranslatorApplication application;
    private AppOpenAd appOpenAd = null;
    /**
     * The screen the ad is shown over; it is set to null when any activity is destroyed.
     */
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(TranslatorApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd() {
        // While an ad is held no second load starts; appOpenAd stays non-null until the ad is
        // dismissed or fails to show.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            // A failed load leaves appOpenAd null, so the next foreground start tries to load
            // again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
            }
        };
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", createAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Both fields must be cleared before loadAd runs, because loadAd returns early
                    // while an ad is still held.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // An ad that cannot show is dropped, so the next miss loads a new one.
                    appOpenAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            });
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both resumed and started record the activity, so the ad goes over the screen most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

}
