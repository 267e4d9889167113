/*
 * Robolectric tests for the launch flow and the home screen: the splash screen's storage
 * permission handling and one-second handoff, StartActivity's seeding of the settings database
 * into preferences, and the play, tutorial, privacy and exit actions. setUp resets the static
 * tracking id and gives the app's package a signature. Helpers install the master app or build
 * StartActivity through its full lifecycle, so each test can vary one condition.
 */
package com.lantavel.myphotokeyboard.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String MASTER_APP = "com.lantavel.myphotokeyboard";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static state survives between tests in one run, so each test starts from the same
        // tracking id.
        TutorialActivity.trackingId = "";
        sign(new Signature[]{new Signature(new byte[]{1, 2, 3})});
    }

    private void sign(Signature[] signatures) {
        // Writes the signatures straight into the package manager's record for this app, so any
        // later signature read sees exactly this array.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
    }

    private void installMasterApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = MASTER_APP;
        // Makes the master package known to the package manager; the play button behaves
        // differently depending on whether it is installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private StartActivity startHome() {
        // setup() runs create, start, post-create, resume and visible, so views and dialogs are
        // ready when this returns.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Starts the manifest's launcher activity, as the README's start command does. */
    @Test
    public void launchOpensHomeAfterOneSecondWhenStorageIsGranted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Resolves the launcher activity from the manifest instead of naming it, then casts it to
        // SplashScreen, so the test fails if the launcher entry changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Nothing has started yet; the handoff runs only after the main looper is idled for one
        // second.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchAsksForStorageAndClosesWhenDenied() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Without granted storage permissions, the splash requests them with request code 201,
        // which shows up as the system permission request intent.
        assertEquals(201, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // One of the two results is denied, which is enough for the splash to show the toast and
        // finish without starting anything.
        splash.onRequestPermissionsResult(201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnSplashCancelsTheLaunch() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is pressed before the delay elapses; two seconds of idling would cover the handoff,
        // yet nothing starts.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeSeedsTheSettingsDatabaseOnceAndCopiesItIntoPreferences() {
        StartActivity home = startHome();
        // The database is created under external storage in the master app's data folder, not in
        // the app's own database directory.
        File db = new File(Environment.getExternalStorageDirectory(), "Android/data/" + MASTER_APP + "/theme_settings.db");
        assertTrue(db.exists());
        // Exactly one default row exists after the first start.
        assertEquals(1, home.dbHelper.getSettings().getCount());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The defaults passed to the getters differ from the seeded values, so a key that was
        // never copied makes the assertion fail.
        assertEquals("", prefs.getString("selectedTheme", null));
        assertEquals("", prefs.getString("folderName", null));
        assertFalse(prefs.getBoolean("isSelectedAll", true));
        assertFalse(prefs.getBoolean("islandscapebgcolorchange", true));
        // The ad container receives one child view during start.
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.adcontent)).getChildCount());

        // A second StartActivity reuses the existing database file and must not add another row.
        assertEquals(1, startHome().dbHelper.getSettings().getCount());
    }

    @Test
    public void playWithoutMasterAppOffersItsStorePage() {
        StartActivity home = startHome();
        home.findViewById(R.id.imageButton1).performClick();
        // The dialog's OK button opens the store listing for the master package and closes the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + MASTER_APP, store.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playWithMasterAppInstalledOpensMainScreen() {
        installMasterApp();
        StartActivity home = startHome();
        home.findViewById(R.id.imageButton1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playWithoutSignatureShowsTheToastOnly() {
        // With an empty signature array and the master app installed, the play button shows a
        // toast and starts nothing.
        sign(new Signature[0]);
        installMasterApp();
        StartActivity home = startHome();
        home.findViewById(R.id.imageButton1).performClick();
        assertEquals("Please Open My Photo Keyboard, enable and set My photo keyboard!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TutorialActivity.trackingId = new String();
        home.findViewById(R.id.imageButton1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTutorialAndPrivacyPolicy() {
        StartActivity home = startHome();
        home.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // imageView1 is the privacy policy button.
        home.findViewById(R.id.imageView1).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksFirstAndOnlyYesFinishes() {
        StartActivity home = startHome();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to Exit ?", shadowOf(dialog).getMessage());
        // The negative button only dismisses the dialog; idling the looper runs any posted dialog
        // callbacks before checking that the activity is still alive.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        // The second dialog's positive button finishes the activity.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void mainScreenOpensThisPacksOnlineThemes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnOnlineThemes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getStringExtra("packName"));
        assertEquals(app.getString(R.string.app_name), intent.getStringExtra("themeName"));
    }
}
