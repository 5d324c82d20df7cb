package com.app.voice.translator.convert.all.language.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import translation.stub.TranslationServer;

/**
 * The app's start under its host (README): the translation stand-in is started and the settings
 * point at it, the manifest's launcher activity runs, the splash is followed to the home screen,
 * and the home screen is drawn to target/home.png with its labels printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    TranslationServer server = Screens.startServer();
    // The device installs the manifest's providers at process start; Robolectric leaves that out.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity splash = Robolectric.buildActivity(
        (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent next = shadowOf(splash).getNextStartedActivity();
    Activity home = Robolectric.buildActivity(
        (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    View root = home.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/home.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Translation services: " + server.url());
    System.out.println("Home screen: " + home.getClass().getSimpleName() + ", drawn to target/home.png");
    printLabels(root);
    server.stop();
  }

  private static void printLabels(View view) {
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printLabels(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
