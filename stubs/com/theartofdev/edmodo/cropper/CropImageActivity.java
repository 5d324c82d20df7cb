/*
 * Unlike the real cropper's screen, this one offers no crop window: the Crop button saves the
 * whole picture unchanged as cropped.png in the cache, and the requested border colour only tints
 * the view's background.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Working replacement for the image cropper's screen: shows the picture with a button that
 * accepts it. It answers RESULT_OK with the picture written to a file of the app's own, or 204
 * with the error when the picture cannot be read.
 */
public class CropImageActivity extends Activity {
  private Bitmap bitmap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
    try (InputStream in = getContentResolver().openInputStream(source)) {
      bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IOException("Not a picture: " + source);
      }
    } catch (Exception e) {
      finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
      return;
    }
    CropImageView view = new CropImageView(this);
    view.setImageBitmap(bitmap);
    view.setPadding(8, 8, 8, 8);
    view.setBackgroundColor(getIntent().getIntExtra(CropImage.EXTRA_COLOR, 0));
    Button crop = new Button(this);
    crop.setText("Crop");
    crop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        accept();
      }
    });
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(crop);
    layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    setContentView(layout);
  }

  private void accept() {
    File file = new File(getCacheDir(), "cropped.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      finishWith(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
    } catch (IOException e) {
      finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
    }
  }

  private void finishWith(int resultCode, Intent data) {
    setResult(resultCode, data);
    finish();
  }
}
