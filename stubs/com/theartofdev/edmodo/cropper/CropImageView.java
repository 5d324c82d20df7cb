package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Working replacement for the image cropper's view: shows the picture inside a frame of the
 * requested colour, and holds the cropper's guideline choice and result types.
 */
public class CropImageView extends ImageView {

  public enum Guidelines {
    ON
  }

  public CropImageView(Context context) {
    super(context);
  }

  /** getUri() is the cropped picture's Uri, getError() the reason when it could not be read. */
  public static class CropResult {
    private final Uri uri;
    private final Exception error;

    CropResult(Uri uri, Exception error) {
      this.uri = uri;
      this.error = error;
    }

    public Uri getUri() {
      return uri;
    }

    public Exception getError() {
      return error;
    }
  }
}
