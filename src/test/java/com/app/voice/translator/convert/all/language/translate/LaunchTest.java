/*
 * Robolectric tests of app start: the splash screen's timed hand-off to the home screen, the
 * cancelling of its pending steps when it is destroyed, and the app-open ad manager. The tests use
 * reflection to reach private fields and fire ad callbacks that no network would deliver. They
 * count one log line from AppOpenManager to measure how often it tries to show an ad.
 */
package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Test
  public void splashOpensHomeScreenAfterItsDelayWhenNoAdFills() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    // Idling 2900 ms and then 200 ms more brackets the splash delay: nothing is started before 2.9
    // s, and the home screen has been started by 3.1 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertEquals(null, shadowOf(splash).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void closingTheSplashCancelsItsPendingSteps() throws Exception {
    ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
    // Pulls out the splash screen's private interstitial and that ad's listener, so the test can
    // report a load as if the ad network had filled it.
    Field ad = SplashScreen.class.getDeclaredField("interstitialAd");
    Field listener = GGInterstitialAd.class.getDeclaredField("listener");
    ad.setAccessible(true);
    listener.setAccessible(true);
    ((GGInterstitialEventsListener) listener.get(ad.get(splash.get()))).onAdLoaded();
    // Destroys the splash right after the load, then idles 7 seconds. The assertions require that
    // no ad dialog and no next activity appear afterwards.
    splash.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    assertEquals(null, ShadowDialog.getLatestDialog());
    assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
  }

  @Test
  public void appOpenAdThatFailsToShowIsDropped() throws Exception {
    AppOpenManager manager = new AppOpenManager((TranslatorApplication) RuntimeEnvironment.getApplication());
    manager.loadAd();
    Field loadCallback = AppOpenManager.class.getDeclaredField("loadCallback");
    loadCallback.setAccessible(true);
    ((AppOpenAd.AppOpenAdLoadCallback) loadCallback.get(manager)).onAdLoaded(new AppOpenAd() {
      @Override
      public void show(Activity activity, FullScreenContentCallback callback) {
        callback.onAdFailedToShowFullScreenContent(new AdError("expired"));
      }
    });
    manager.showAdIfAvailable();
    // After the failure callback, the manager must no longer report an ad as available.
    assertFalse(manager.isAdAvailable());
  }

  @Test
  public void appOpenAdIsTriedEachTimeTheAppComesToTheForeground() {
    // The device installs the manifest's providers at process start; Robolectric leaves that out.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class).setup();
    // ProcessLifecycleOwner is one per JVM here, so the managers of earlier tests' apps try too.
    long tries = appOpenTries();
    assertTrue(tries > 0);
    home.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    home.restart().start().resume();
    // Coming back to the foreground repeats one try for each live manager, so the count doubles;
    // with three managers, for example, 3 tries become 6.
    assertEquals(2 * tries, appOpenTries());
  }

  private static long appOpenTries() {
    // Only the "Can not show ad." lines under this tag are counted, and the test treats each one
    // as one attempt to show.
    return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(log -> log.msg.equals("Can not show ad.")).count();
  }
}
