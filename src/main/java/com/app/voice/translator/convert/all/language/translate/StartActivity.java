/*
 * Runs the home screen: four actions (text translate, voice translate, camera scan, gallery scan),
 * a promotion strip fed by PromoAdapter, and a native ad from NativeAdLoader. Each action first
 * checks whether the interstitial is loaded. If it is, the action sets one pending flag and shows
 * the ad, and the listener's onAdClosed runs the action; otherwise the action runs at once. Camera
 * and gallery first ask for storage permission. Their path then runs through capture or pick,
 * crop, down-sampled decoding and text recognition, and the recognized text goes to
 * TransLangActivity as the "data" extra.
 */
package com.app.voice.translator.convert.all.language.translate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.start.support.StartSupport;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGAutoRefreshInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Home screen with text translate, voice translate, camera scan and gallery scan, plus a promo
 * strip and a native ad. Any of the four actions may first show an interstitial and carry on from
 * the listener's onAdClosed().
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Parallel lists: in PromoAdapter, the package name at each index goes with the thumbnail
     * drawable at the same index.
     */
    ArrayList<String> packageNames;
    ArrayList<Integer> thumbnails;
    private Vibrator vibrator;
    private GGAutoRefreshInterstitialAd interstitialAd;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * The two permission codes are matched in onRequestPermissionsResult. The capture code and
     * pickImageRequest are matched in onActivityResult beside
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, and those checks run independently, so these
     * codes must differ from it.
     */
    private final int cameraPermissionRequest = 41;
    private final int cameraCaptureRequest = 31;
    private final int galleryPermissionRequest = 42;
    private String textResultTag = "text_result";
    private String lowStorageTag = "Low Storage";
    /**
     * Built in onCreate and released in onDestroy. It is only asked isOperational(); recognizeText
     * builds and releases its own recognizer.
     */
    private TextRecognizer textRecognizer;
    private int pickImageRequest = 32;
    /**
     * Pending actions to run after the interstitial closes. Every path that sets one of these
     * flags clears the other three first, so at most one is true.
     */
    private boolean openTranslateAfterAd = false;
    private boolean pickGalleryAfterAd = false;
    private boolean launchCameraAfterAd = false;
    private boolean openVoiceAfterAd = false;
    /**
     * Set by openCamera and read when the capture result arrives, because the photo is written to
     * this address rather than returned in the result Intent.
     */
    private Uri cameraImageUri;

    /**
     * Any app that returns image content can answer; the pick result comes back under
     * pickImageRequest.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), pickImageRequest);
    }


    /**
     * Reads the image twice: first only its bounds, then its pixels with a sample size that keeps
     * the shorter side at 600 pixels or more. The smaller of the two quotients is used. For
     * example, 2400x1800 gives min(4, 3) = 3, which the decoder rounds down to the power of two 2,
     * giving 1200x900. An image under 600 pixels on either side gives 0, which the decoder treats
     * as 1, so it decodes at full size.
     */
    private Bitmap decodeSampledBitmap(Context context,
                                       Uri selectedImage)
            throws IOException {
        final int REQUIRED_SIZE = 600;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // Each decode opens a new stream because the bounds pass uses up the first one;
        // try-with-resources closes both streams.
        try (InputStream in = context.getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int width_tmp = o.outWidth, height_tmp = o.outHeight;

        int scale = Math.min(width_tmp / REQUIRED_SIZE, height_tmp / REQUIRED_SIZE);

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inJustDecodeBounds = false;
        o2.inSampleSize = scale;
        try (InputStream in = context.getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    private void recognizeText(Bitmap bmp) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(StartActivity.this).build();
        try {
            Frame imageFrame = new Frame.Builder()
                    .setBitmap(bmp)
                    .build();
            SparseArray<TextBlock> textBlocks = textRecognizer.detect(imageFrame);
            List<TextBlock> blocks = new ArrayList<TextBlock>();
            // Copies the blocks out of the SparseArray into a list so they can be sorted.
            for (int index = 0; index < textBlocks.size(); index++) {
                //extract scanned text blocks here
                TextBlock tBlock = textBlocks.valueAt(index);
                blocks.add(tBlock);
            }
            // order blocks top to bottom, then left to right
            Collections.sort(blocks, new Comparator<TextBlock>() {
                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    // Example: two blocks with tops 50 and 50 and lefts 300 and 20 are ordered by
                    // left, so the block at 20 comes first. Left decides only on an exact tie of
                    // tops.
                    int diffOfTops = o1.getBoundingBox().top - o2.getBoundingBox().top;
                    int diffOfLefts = o1.getBoundingBox().left - o2.getBoundingBox().left;
                    if (diffOfTops != 0) {
                        return diffOfTops;
                    }
                    return diffOfLefts;
                }
            });
            StringBuilder detectedText = new StringBuilder();
            for (TextBlock textBlock : blocks) {
                // Null blocks, and blocks whose getValue() is null, add nothing. Each kept block is
                // followed by a blank line.
                if (textBlock != null && textBlock.getValue() != null) {
                    detectedText.append(textBlock.getValue());
                    detectedText.append("\n\n");
                }
            }
            // The emptiness test is on blocks, not on the text built. If every block lacks a
            // value, TransLangActivity still opens, with an empty string.
            if (blocks.size() == 0) {
                showToast("Scan Failed: Found nothing to scan");
            } else {
                Intent i = new Intent(StartActivity.this, TransLangActivity.class);
                i.putExtra("data", detectedText.toString());
                startActivity(i);

            }
        } finally {
            // The local recognizer is released even when detect or the screen launch throws.
            textRecognizer.release();
        }
    }


    /**
     * The photo goes to picture.jpg at the root of external storage and is overwritten on each
     * capture. From Android N, handing a file: URI to another app throws FileUriExposedException,
     * so a FileProvider content URI is used instead. Its authority string must match the provider
     * declared in the manifest.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(),
                "picture.jpg");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.app.voice.translator.convert.all.language.translate.provider", file);
        } else {
            cameraImageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, cameraCaptureRequest);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A picked image is passed to the crop screen, whose result returns under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled below.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK) {
            if (data != null) {
                CropImage.activity(data.getData())
                        .setBorderLineColor(getResources().getColor(R.color.maincolors))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else {
                showToast("Failed to load Image");
            }
        }

        // The capture result is read from cameraImageUri, where openCamera told the camera to
        // write the photo.
        if (requestCode == cameraCaptureRequest && resultCode == RESULT_OK) {
            if (cameraImageUri != null) {
                CropImage.activity(cameraImageUri)
                        .setBorderLineColor(getResources().getColor(R.color.maincolors))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else {
                showToast("Failed to load Image");
            }
        }


        // crop activity result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A cancelled crop matches neither branch and does nothing.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try {
                    Bitmap bitmap = decodeSampledBitmap(StartActivity.this,
                            resultUri);
                    // Recognition runs only when the field recognizer is operational and decoding
                    // produced a bitmap. A null bitmap with a working recognizer shows no dialog,
                    // only the log line and the storage check.
                    if (!textRecognizer.isOperational() || bitmap == null) {
                        if (!textRecognizer.isOperational()) {
                            new AlertDialog.Builder(this)
                                    .setMessage("Text recognizer could not be set up on your device :(").show();
                        }
                        Log.w(lowStorageTag, "Detector dependencies are not yet available.");

                        IntentFilter lowStorageFilter = new IntentFilter(
                                Intent.ACTION_DEVICE_STORAGE_LOW);
                        // Registering a null receiver returns the sticky storage-low broadcast if
                        // one is current, so a non-null result means storage is low right now.
                        boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;
                        if (hasLowStorage) {
                            Toast.makeText(this, R.string.low_storage_error,
                                    Toast.LENGTH_LONG).show();
                            Log.w(lowStorageTag,
                                    getString(R.string.low_storage_error));
                        }
                    } else {
                        recognizeText(bitmap);
                    }
                } catch (Exception e) {
                    // Any exception from decoding, recognition or the launch of TransLangActivity
                    // ends here with the same toast.
                    showToast("Failed to load Image");
                    Log.e(textResultTag, e.toString());
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("Errorofcrop", result.getError().toString());
                showToast("Failed to load Image");
            }
        }

    }

    @Override
    public void onBackPressed() {
  

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);


        //android add ads
        interstitialAd = new GGAutoRefreshInterstitialAd(this, "YOUR_GREEDYGAME_UNIT_ID");
        GGInterstitialEventsListener listener = new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {

            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");

            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");

                // Each flag is cleared before acting so that a later onAdClosed() call does not
                // repeat the action.
                if (openTranslateAfterAd) {
                    openTranslateAfterAd = false;
                    Intent i = new Intent(StartActivity.this, TransLangActivity.class);
                    startActivity(i);
                }

                if (openVoiceAfterAd) {
                    openVoiceAfterAd = false;
                    Intent i = new Intent(StartActivity.this, VoiceTransActivity.class);
                    startActivity(i);
                }

                if (launchCameraAfterAd) {
                    launchCameraAfterAd = false;
                    openCamera();
                }

                if (pickGalleryAfterAd) {
                    pickGalleryAfterAd = false;
                    openGallery();
                }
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
        // Loading starts at screen creation so that isAdLoaded() can be true by the time a button
        // is pressed; until then every action runs at once.
        interstitialAd.loadAd();

        //android add ads

        NativeAdLoader loader = new NativeAdLoader(this, this);
        // The native ad is placed into this screen's native_ad_container once it loads.
        loader.loadNativeAd();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

        packageNames = new ArrayList<String>(
                Arrays.asList("com.free.video.mp3.apps.videotomp3", "com.app.free.private.browser.lite.fast", "com.jpbrothers.bottleshoot"));

        thumbnails = new ArrayList<Integer>(
                Arrays.asList(R.drawable.ads_videotomp3, R.drawable.ads_privatebrowser, R.drawable.ads_bottleshoot));

        recyclerView = findViewById(R.id.recycler_view);
        // Marks the strip's own size as independent of its items, which lets the RecyclerView skip
        // re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PromoAdapter(this, packageNames, thumbnails);
        recyclerView.setAdapter(adapter);


        // Text translate opens TransLangActivity with no extra, unlike the scan path, which passes
        // the recognized text as data.
        findViewById(R.id.btn_tranlang_sactivity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the other three flags first stops an earlier, unfinished choice from
                // also running when this ad closes.
                pickGalleryAfterAd = false;
                launchCameraAfterAd = false;
                openVoiceAfterAd = false;
                // When isAdLoaded() is true the screen opens later from the listener's
                // onAdClosed(); otherwise it opens at once. The same pattern applies to the other
                // three actions.
                if (interstitialAd.isAdLoaded()) {

                    openTranslateAfterAd = true;
                    //ads
                    interstitialAd.show();

                } else {


                    //If interstitial is not loaded start activity.
                    Intent i = new Intent(StartActivity.this, TransLangActivity.class);
                    startActivity(i);
                }

            }
        });

        findViewById(R.id.btn_voicetran_activity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickGalleryAfterAd = false;
                launchCameraAfterAd = false;
                openTranslateAfterAd = false;
                if (interstitialAd.isAdLoaded()) {

                    openVoiceAfterAd = true;
                    //ads
                    interstitialAd.show();

                } else {


                    //If interstitial is not loaded start activity.
                    Intent i = new Intent(StartActivity.this, VoiceTransActivity.class);
                    startActivity(i);
                }

            }
        });

        findViewById(R.id.btn_camera_startactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 30 ms vibration confirms the press before the permission prompt appears.
                vibrator.vibrate(30);
                // Camera and gallery both ask for storage write access; only the request code
                // tells them apart in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraPermissionRequest);
            }
        });

        findViewById(R.id.btn_gallery_startactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(30);
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, galleryPermissionRequest);
            }
        });


    }

    @Override
    protected void onDestroy() {
        textRecognizer.release();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case cameraPermissionRequest:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickGalleryAfterAd = false;
                    openVoiceAfterAd = false;
                    openTranslateAfterAd = false;
                    if (interstitialAd.isAdLoaded()) {
                        launchCameraAfterAd = true;


                        interstitialAd.show();

                    } else {
                        openCamera();
                    }


                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case galleryPermissionRequest:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    launchCameraAfterAd = false;
                    openVoiceAfterAd = false;
                    openTranslateAfterAd = false;


                    if (interstitialAd.isAdLoaded()) {
                        pickGalleryAfterAd = true;


                        interstitialAd.show();

                    } else {
                        openGallery();
                    }
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT)
                            .show();
                }

                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // StartSupport.prepare and then check run on every start of this screen, including returns
        // from TransLangActivity or the crop screen.
        StartSupport.prepare(this);
        StartSupport.check(this);
    }

}
