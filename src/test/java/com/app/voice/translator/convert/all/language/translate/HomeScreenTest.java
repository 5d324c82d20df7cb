/*
 * Robolectric tests of the home screen's buttons: opening the two translator screens, the promo
 * strip's store link, and the scan flows that turn a picture into text in the translation input. A
 * successful scan passes through four stages that the tests drive by hand: the storage permission
 * result, the camera or gallery result, the cropper activity and its result, and finally the
 * TransLangActivity started with the recognised text. The helpers draw black text on a white
 * picture so recognition has something to read, and an empty string gives a blank picture for the
 * failure case.
 */
package com.app.voice.translator.convert.all.language.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  /**
   * A fresh home screen is built for each test, because JUnit creates a new instance for each test
   * method.
   */
  private StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();

  @Test
  public void homeButtonsOpenTheirScreensAtOnceWhenNoInterstitialIsLoaded() {
    Screens.click(home, R.id.btn_tranlang_sactivity);
    assertEquals(TransLangActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    Screens.click(home, R.id.btn_voicetran_activity);
    assertEquals(VoiceTransActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void promoThumbnailOpensThatAppsStorePageAndNoNativeAdIsAdded() {
    RecyclerView strip = home.findViewById(R.id.recycler_view);
    // Child 1 of the strip is the thumbnail whose store link is checked below; its position
    // depends on the strip's adapter order.
    strip.getChildAt(1).performClick();
    Intent store = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.app.free.private.browser.lite.fast", store.getDataString());
    assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
  }

  @Test
  public void cameraScanPutsTheRecognizedTextIntoTheTranslationInput() throws Exception {
    grantStorage(R.id.btn_camera_startactivity);
    Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    // The capture intent names the Uri the camera would write to. The test writes the JPEG there
    // itself and then returns RESULT_OK with no data intent.
    Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
      picture("Hello world").compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
    assertEquals("Hello world", scannedText());
  }

  @Test
  public void galleryScanPutsTheRecognizedTextIntoTheTranslationInput() throws Exception {
    grantStorage(R.id.btn_gallery_startactivity);
    Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
    // The gallery result carries the picture's file Uri as its data, in the same way a chooser
    // reply does.
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureFile("Good morning")));
    assertEquals("Good morning", scannedText());
  }

  @Test
  public void galleryPictureWithoutTextEndsInScanFailed() throws Exception {
    grantStorage(R.id.btn_gallery_startactivity);
    Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureFile("")));
    // scannedText is not used here, because a failed scan starts no translation screen; only the
    // toast is checked.
    acceptCrop();
    assertEquals("Scan Failed: Found nothing to scan", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void refusedStoragePermissionGivesPermissionDenied() {
    Screens.click(home, R.id.btn_gallery_startactivity);
    ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    // The permission request is answered by hand with a denial, since the test delivers the result
    // directly instead of through a dialog.
    home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
  }

  private void grantStorage(int button) {
    Screens.click(home, button);
    ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    // Both scan buttons ask for WRITE_EXTERNAL_STORAGE first. The camera or gallery intent is read
    // only after this granted result has been delivered.
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
  }

  /** The cropper's screen: the user accepts the picture, and its answer goes back to the home screen. */
  private void acceptCrop() {
    ShadowActivity.IntentForResult cropRequest = shadowOf(home).getNextStartedActivityForResult();
    Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
    // Takes the first child of the cropper's root layout as its accept control, which ties this
    // helper to the order of that library's layout.
    ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
    layout.getChildAt(0).performClick();
    assertTrue(crop.isFinishing());
    // Passes the cropper's own result code and intent back to the home screen, then idles the main
    // looper so any work posted after recognition runs before the assertions.
    shadowOf(home).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String scannedText() {
    // A successful scan ends by starting TransLangActivity. That intent is built into a real
    // activity so its input field can be read.
    acceptCrop();
    Intent translate = shadowOf(home).getNextStartedActivity();
    assertEquals(TransLangActivity.class.getName(), translate.getComponent().getClassName());
    TransLangActivity screen = Robolectric.buildActivity(TransLangActivity.class, translate).setup().get();
    // trim drops surrounding whitespace, so only the recognised words are compared.
    return ((EditText) screen.findViewById(R.id.etInput)).getText().toString().trim();
  }

  private static Bitmap picture(String words) {
    // An 800 by 240 white canvas with 72 px black text drawn from x 40 on baseline y 140, so one
    // short line fits well inside the picture.
    Bitmap bitmap = Bitmap.createBitmap(800, 240, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    paint.setTextSize(72);
    canvas.drawText(words, 40, 140, paint);
    return bitmap;
  }

  private static Uri pictureFile(String words) throws Exception {
    // Every call writes the same cache file name, so each call replaces the previous picture.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
    try (OutputStream out = new FileOutputStream(file)) {
      picture(words).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }
}
