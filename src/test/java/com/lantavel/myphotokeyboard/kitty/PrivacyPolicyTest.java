/*
 * Tests that the privacy policy screen loads the web page when online, loads the bundled asset
 * copy and shows a toast when offline, and finishes when its back button is tapped.
 */
package com.lantavel.myphotokeyboard.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private String loadedUrl(PrivacyPolicyActivity activity) {
        // Reads the URL last passed to the WebView's load call, as recorded by Robolectric.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineLoadsThePolicyPageAndBackCloses() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("http://policy-pages.example/2018/08/privacy-policy.html", loadedUrl(activity));
        activity.findViewById(R.id.fback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledCopyAndSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the activity take its offline branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(activity));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Opening the asset proves that the bundled file the WebView points at exists; a missing
        // file would throw and fail the test.
        app.getAssets().open("Privacypolicy.html").close();
    }
}
