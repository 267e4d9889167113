/*
 * Acts as the main menu screen. onCreate creates an external-storage folder named after the master
 * app package and opens ThemeDatabase there, seeding defaults when it is empty. It then sets
 * TutorialActivity.trackingId from the app signature and copies the stored settings into the
 * default SharedPreferences. The play button opens MainActivity only when the master app is
 * installed and the settings copy returns a non-empty tracking id; otherwise it shows a toast or
 * offers the store page. onCreate must set instance before saveThemeSettings runs, because that
 * method gets the preferences through it.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anyltic.tracker.GAnaylticTraker;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StartActivity extends Activity {
    /**
     * Set in onCreate; saveThemeSettings, isPackageInstalled and showInstallDialog all use it as
     * their Context.
     */
    public static StartActivity instance;
    public ThemeDatabase dbHelper;
    ImageButton playButton, tutorialButton;
    String appPackage;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean packageInstalled;
    DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button acts here. "No" just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finish();
                // After finishing, the process is also ended when the master app is installed and
                // no "getPackagenamee" value is stored.
                if (packageInstalled && "".equals(prefs.getString("getPackagenamee", "")))
                    System.exit(0);
            }
        }
    };
    private String prefsName = "THEME_PREFS";

    /**
     * Copies each row of the settings cursor into the default preferences and commits after every
     * row, so with several rows the last row's values win. Returns TutorialActivity.trackingId on
     * success and an empty string if anything throws; the play button treats an empty result as
     * not set up.
     */
    private String saveThemeSettings() {
        try {
            Globals.preferences = PreferenceManager.getDefaultSharedPreferences(instance);
            prefs = Globals.preferences;
            prefsEditor = prefs.edit();
            if (dbHelper != null) {
                Cursor cursor = dbHelper.getSettings();
                // Skips the copy when there is no cursor, no rows, or moveToFirst fails; a
                // non-null cursor is still closed below.
                if (!(cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst())) {
                    do {
                        // Integer columns store 1 for true; any other value is saved as false.
                        prefsEditor.putBoolean("isSelectedAll", cursor.getInt(cursor.getColumnIndex("isSelectedAll")) == 1);
                        prefsEditor.putBoolean("staticTheme", cursor.getInt(cursor.getColumnIndex("staticTheme")) == 1);
                        prefsEditor.putString("selectedTheme", cursor.getString(cursor.getColumnIndex("selectedTheme")));
                        prefsEditor.putString("folderName", cursor.getString(cursor.getColumnIndex("folderName")));
                        prefsEditor.putBoolean("isPhotoSet", cursor.getInt(cursor.getColumnIndex("isPhotoSet")) == 1);
                        prefsEditor.putBoolean("isLandScapePhotoSet", cursor.getInt(cursor.getColumnIndex("isLandScapePhotoSet")) == 1);
                        prefsEditor.putBoolean("ispotraitbgcolorchange", cursor.getInt(cursor.getColumnIndex("ispotraitbgcolorchange")) == 1);
                        prefsEditor.putBoolean("islandscapebgcolorchange", cursor.getInt(cursor.getColumnIndex("islandscapebgcolorchange")) == 1);
                        prefsEditor.commit();
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            return "";
        }
        return TutorialActivity.trackingId;
    }

    /**
     * Installation is decided only by whether getPackageInfo throws NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showInstallDialog() {
        // A translucent dialog using the confirm layout; only the OK button is wired, and it
        // dismisses the dialog after opening the store page.
        final Dialog dialog = new Dialog(instance, android.R.style.Theme_Translucent_NoTitleBar);
        View mView = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(mView);
        mView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage));
                startActivity(storeIntent);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showExitDialog() {
        // One listener serves both buttons and tells them apart by the which argument.
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage("Are you sure to Exit ?").setPositiveButton("Yes", this.exitListener).setNegativeButton("No", this.exitListener).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        AdHelper adHelper = new AdHelper();
        RelativeLayout adcontent = findViewById(R.id.adcontent);
        adHelper.addBannerAd(getApplicationContext(), adcontent, false);
        playButton = findViewById(R.id.imageButton1);
        tutorialButton = findViewById(R.id.btn_tutorial);
        tutorialButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, TutorialActivity.class));
            }
        });
        instance = this;
        Globals.masterAppPackage = getResources().getString(R.string.master_app_package);


        // Built from the master app package; for example, package a.b gives <external
        // storage>/Android/data/a.b/. mkdirs runs only when the folder is missing.
        String DIRECTORY =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + Globals.masterAppPackage + "/";
        File file = new File(DIRECTORY);
        if (!file.exists())
            file.mkdirs();


        dbHelper = new ThemeDatabase(getApplicationContext(), DIRECTORY);
        Cursor settings = dbHelper.getSettings();
        // Defaults are inserted only when getSettings returns no rows.
        if (settings.getCount() == 0) {
            dbHelper.insertDefaults();
        }
        settings.close();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signature is passed to GAnaylticTraker as the text of its hashCode, so
            // trackingId ends up with the result for the last signature; a missing package or SHA
            // algorithm leaves it empty instead.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                TutorialActivity.trackingId = new GAnaylticTraker().gmacAnaylticTracker(this, signature.hashCode() + "");
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            TutorialActivity.trackingId = "";
        }
        // Called once at start so the preferences are filled in; its return value is ignored here
        // and checked again on each play tap.
        saveThemeSettings();
        appPackage = Globals.masterAppPackage;
        packageInstalled = isPackageInstalled(Globals.masterAppPackage, instance);
        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Rechecked on every tap, so installing the master app while this screen is open
                // takes effect without reopening it.
                packageInstalled = isPackageInstalled(Globals.masterAppPackage, instance);
                if (packageInstalled) {
                    if ("".equals(saveThemeSettings())) {
                        Toast.makeText(getApplicationContext(), "Please Open My Photo Keyboard, enable and set My photo keyboard!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    return;
                }
                showInstallDialog();

            }
        });
        findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
            }
        });
    }

    protected void onPause() {
        super.onPause();
    }
}
