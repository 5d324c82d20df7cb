/*
 * Builds the crop request and reads the answer; unlike the real cropper, the request carries only
 * the source and the colour, and setGuidelines ignores its argument.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Working replacement for the image cropper (no registry serves it): activity(uri) builds the
 * request, start() opens CropImageActivity for request code 203, and getActivityResult() reads
 * what it answered.
 */
public class CropImage {
  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
  static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
  static final String EXTRA_COLOR = "CROP_IMAGE_EXTRA_COLOR";
  static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
  static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(uri);
  }

  public static CropImageView.CropResult getActivityResult(Intent data) {
    if (data == null) {
      return null;
    }
    return new CropImageView.CropResult((Uri) data.getParcelableExtra(EXTRA_RESULT),
        (Exception) data.getSerializableExtra(EXTRA_ERROR));
  }

  public static class ActivityBuilder {
    private final Uri source;
    private int color;

    ActivityBuilder(Uri source) {
      this.source = source;
    }

    /** The colour of the crop frame. */
    public ActivityBuilder setBorderLineColor(int color) {
      this.color = color;
      return this;
    }

    public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
      return this;
    }

    public void start(Activity activity) {
      Intent intent = new Intent(activity, CropImageActivity.class);
      intent.putExtra(EXTRA_SOURCE, source);
      intent.putExtra(EXTRA_COLOR, color);
      activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }
}
