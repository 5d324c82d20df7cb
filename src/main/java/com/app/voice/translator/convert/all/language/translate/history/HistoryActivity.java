/*
 * Shows the saved translation history in a list that is read once from HistoryDatabase during
 * onCreate and handed to HistoryAdapter. Creation also starts an ad load whose callbacks only
 * write to the log. On Android 6.0 and later it asks for storage permissions that are neither
 * granted nor flagged off in a private preferences file. The database and adapter set up in
 * onCreate are closed and released in onDestroy.
 */
package com.app.voice.translator.convert.all.language.translate.history;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.voice.translator.convert.all.language.translate.R;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;

import java.util.ArrayList;
import java.util.Arrays;

public class HistoryActivity extends AppCompatActivity {

    private ListView listView;
    private HistoryAdapter adapter;
    private HistoryDatabase historyDatabase;
    private ArrayList<HistoryItem> historyItems;

    private SharedPreferences preferences;
    private ArrayList<String> pendingPermissions;
    private String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The annotation only quiets lint for the API 23 call. Callers must check the SDK level first,
     * as onCreate does before calling getPendingPermissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // A permission is asked for unless its stored flag was set to false
    private boolean shouldRequestPermission(String permission) {
        // Reads the preferences field, so it must run after onCreate has assigned it. A permission
        // with no stored entry counts as true.
        return preferences.getBoolean(permission, true);
    }

    /**
     * A permission is kept only if it is both ungranted and not flagged off. For example, if write
     * is granted and read is not and has no flag, the result is just [read]. An empty result means
     * no request is made.
     */
    private ArrayList<String> getPendingPermissions(ArrayList<String> requiredPermissions) {
        ArrayList<String> pendingPermissions = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (!isPermissionGranted(permission)) {
                if (shouldRequestPermission(permission)) {
                    pendingPermissions.add(permission);
                }
            }
        }

        return pendingPermissions;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);

        GGAdview adView = findViewById(R.id.ggNativeAdView);
        adView.loadAd(new AdLoadCallback() {
            @Override
            public void onUiiOpened() {
                Log.d("GGADS","Uii Opened");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS","Uii closed");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Log.d("GGADS","Ad Load Failed "+cause);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS","Ad Ready for refresh");
            }
        });

        // This must be assigned before the permission check below, because shouldRequestPermission
        // reads it.
        preferences = getSharedPreferences("request_permissions_historyactivity", MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingPermissions = getPendingPermissions(new ArrayList<>(Arrays.asList(requiredPermissions)));
            if (pendingPermissions.size() > 0)
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 200);
        }

        historyItems = new ArrayList<>();

        listView = findViewById(R.id.lv_translate);

        historyDatabase = new HistoryDatabase(this);
        // The items are read once here, not on resume, and the adapter is given this list as it
        // is.
        historyItems = historyDatabase.getAllItems();
        adapter = new HistoryAdapter(this, historyItems);
        listView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both objects were created in onCreate, so this relies on onCreate having reached those
        // lines.
        historyDatabase.close();
        adapter.release();
        super.onDestroy();
    }
}
