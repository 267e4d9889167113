/*
 * Tests for the online theme browser against a local HTTP server started for each test. setUp
 * points ThemeData.serverUrl at that server and makes AsyncTasks run inline, so theme lists and
 * previews load synchronously. open builds the activity with the pack and title extras and then
 * drains the main looper.
 */
package com.lantavel.myphotokeyboard.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.lantavel.common.util.ThemeData;
import com.lantavel.viewpager.autoscroll.AutoScrollViewPager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemesTest {
    private static final String PACK = "com.lantavel.myphotokeyboard.kitty";
    private HttpServer server;

    /** Serves stubs/themes on a free port of 127.0.0.1, as python3 -m http.server does. */
    @Before
    public void startThemeServer() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below to build serverUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path maps to a file under stubs/themes relative to the working
            // directory, so /pack.json reads stubs/themes/pack.json; a missing file gets a 404
            // with no body.
            File file = new File("stubs/themes", exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // serverUrl is static, so every test rewrites it before any activity fetches.
        ThemeData.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Running AsyncTask work on the calling thread makes preview loads finish before the test
        // continues.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopThemeServer() {
        server.stop(0);
    }

    private OnlineViewPagerActivity open(String packName) {
        Intent intent = new Intent().putExtra("packName", packName).putExtra("themeName", "Kitty");
        OnlineViewPagerActivity activity = Robolectric.buildActivity(OnlineViewPagerActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void waitOneInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL));
    }

    @Test
    public void showsOnePreviewPerThemeOfThePack() {
        OnlineViewPagerActivity activity = open(PACK);
        assertEquals("Kitty", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        // pager and progressDialog are static fields of the activity, read here without a
        // reference to the instance.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) OnlineViewPagerActivity.pager.getAdapter();
        String[] names = {"Pink Kitty", "Mint Kitty", "Lilac Kitty"};
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            // Selecting each page without animation makes the state adapter create its fragment,
            // so the fragment's view exists.
            OnlineViewPagerActivity.pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = (TextView) adapter.getItem(i).getView().findViewById(R.id.themeName);
            assertEquals(names[i], name.getText().toString());
        }
        // The dialog must be closed once the previews have loaded.
        assertFalse(OnlineViewPagerActivity.progressDialog.isShowing());

        // button2 opens the store page of the pack being browsed.
        activity.findViewById(R.id.button2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACK, store.getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoScrollTurnsBackAtEitherEnd() {
        open(PACK);
        AutoScrollViewPager pager = OnlineViewPagerActivity.pager;
        // From the last page (2), one interval later the pager is on 1, and from page 0 it also
        // moves to 1, so scrolling turns around at both ends instead of stopping.
        pager.setCurrentItem(2, false);
        waitOneInterval();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0, false);
        waitOneInterval();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void packUnknownToTheServerShowsNoPages() {
        OnlineViewPagerActivity activity = open("com.example.unknown");
        // The server's 404 for an unknown pack leaves the pager without an adapter.
        assertNull(((AutoScrollViewPager) activity.findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void offlineSaysSoAndLoadsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkHelper.isOnline return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OnlineViewPagerActivity activity = open(PACK);
        assertEquals("Please Connect to Internet!!!!", ShadowToast.getTextOfLatestToast());
        assertNull(((AutoScrollViewPager) activity.findViewById(R.id.pager)).getAdapter());
    }
}
