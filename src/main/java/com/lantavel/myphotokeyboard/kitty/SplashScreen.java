/*
 * Shows a splash title, checks the storage permissions, and after a one-second delay opens
 * StartActivity and finishes itself. If the permissions must be requested, the delayed start is
 * scheduled only from onRequestPermissionsResult, once both are granted. A denial shows a toast
 * and finishes the splash. Pressing back cancels the pending start, so StartActivity does not open
 * after the splash has closed.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

public class SplashScreen extends Activity {
    /**
     * Links the result callback to the request made in checkPermissions.
     */
    private static final int REQUEST_CODE_STORAGE = 201;
    public static Activity activity;
    Handler handler;
    Runnable launchRunnable;

    boolean checkPermissions() {
        boolean needWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean needReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // Returns true without asking below API 23, or when either of the two is granted. The
        // request is made only when both are missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !needWritePermission || !needReadPermission) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        return false;
    }

    public void scheduleStart() {
        handler = new Handler();
        launchRunnable = new Runnable() {
            public void run() {
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
                finish();
            }
        };
        // The Runnable is kept in a field so onBackPressed can remove it before the 1000 ms delay
        // runs out.
        handler.postDelayed(launchRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        try {
            // handler is still null if back is pressed before scheduleStart ran, for example while
            // the permission prompt is up; the catch absorbs that NullPointerException.
            handler.removeCallbacks(launchRunnable);
        } catch (Exception ex) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        activity = this;
        ((TextView) findViewById(R.id.textView1)).setTypeface(Typeface.createFromAsset(getAssets(), "fontstyle/rob.ttf"));

        if (checkPermissions()) {
            scheduleStart();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Both entries must be granted, in the order requested: write at index 0, read at
                // index 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    scheduleStart();
                    return;
                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            default:
                return;
        }
    }
}
