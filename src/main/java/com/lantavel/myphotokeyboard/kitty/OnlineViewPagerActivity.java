/*
 * Shows a remote theme pack as an auto-scrolling pager of previews, with Google and Facebook
 * banners and interstitials around it. onCreate sets up the ads and shows a loading dialog. When
 * online, it starts LoadThemesTask, which fetches the theme items off the main thread into
 * ThemeData.themeItems and then builds one ThemePreviewFragment per item back on the main thread.
 * The current instance, the loading dialog and the pager are static so other code can reach them,
 * and onDestroy clears them only while they still belong to this screen. Both the store button and
 * a tap on the pager open the store page of the pack named by the "packName" extra.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.lantavel.common.util.NetworkHelper;
import com.lantavel.common.util.ThemeData;
import com.lantavel.viewpager.autoscroll.AutoScrollViewPager;
import com.lantavel.viewpager.autoscroll.CirclePageIndicator;
import com.lantavel.viewpager.autoscroll.ThemePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineViewPagerActivity extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if no newer screen has replaced it.
     */
    public static OnlineViewPagerActivity instance;
    /**
     * Shared with the static dismissProgressDialog; each showProgressDialog call replaces it.
     */
    public static ProgressDialog progressDialog;
    public static AutoScrollViewPager pager;
    AdHelper adHelper;
    /**
     * Filled by showThemes; the adapter keeps this same list, so its size is the page count.
     */
    ArrayList<ThemePreviewFragment> themes = new ArrayList<>();
    /**
     * Same value as packName; this copy is the one the background fetch reads.
     */
    String packageName = null;
    private ThemePagerAdapter adapter;
    private CirclePageIndicator indicator;
    private String packName;

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        // The title feature is requested before show, since a window feature can't be requested
        // once the dialog's content is set.
        progressDialog = new ProgressDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.theme_load_dialog, null);

        ImageView progressImage = mView.findViewById(R.id.imageDialog);
        progressImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.progress_rotate));

        progressDialog.show();
        // setContentView comes after show, so the custom layout with the spinning image replaces
        // the default content the dialog built on showing.
        progressDialog.setContentView(mView);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started finishing the screen; if the
        // interstitial isn't loaded yet, nothing is shown.
        if (adHelper != null)
            adHelper.showInterstitial();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_view_pager);
        adHelper = new AdHelper();
        // A missing view or a failing ad call here is ignored, so the rest of the screen still
        // sets up.
        try {
            // use this adView to show google banner
            AdView adView = findViewById(R.id.adView);
            adHelper.loadBannerAd(adView);

            adHelper.loadInterstitial(getApplicationContext());
        } catch (Exception e) {
        }

        // use this adcontent to show facebook banner.
        RelativeLayout adcontent = findViewById(R.id.adcontent);
        adHelper.addBannerAd(getApplicationContext(), adcontent, false);
        adHelper.loadFacebookInterstitial(getApplicationContext());


        // Shown before the themes load. It is closed here when offline or when the fetch fails,
        // otherwise through the static dismissProgressDialog, or the user can cancel it.
        showProgressDialog();

        instance = OnlineViewPagerActivity.this;
        packName = getIntent().getStringExtra("packName");
        packageName = packName;
        String themeName = getIntent().getStringExtra("themeName");
        ((TextView) findViewById(R.id.textView1)).setText(themeName);

        // Offline, the fetch is not retried; the user must reopen the screen once connected.
        if (NetworkHelper.getInstance(this).isOnline(this))
            new LoadThemesTask().execute();
        else {
            Toast.makeText(this, "Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }

        ImageButton backButton = findViewById(R.id.BackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        System.gc();
        // Lets the closed screen go, unless a newer one already holds the static fields.
        if (instance == this) {
            // Dismissing the dialog and stopping auto-scroll keeps the static dialog and pager
            // from running on after this window is gone.
            dismissProgressDialog();
            if (pager != null)
                pager.stopAutoScroll();
            instance = null;
            progressDialog = null;
            pager = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves the prebuilt fragments in list order; getItem returns the same stored instance for a
     * position each time it is asked.
     */
    private class ThemePagerAdapter extends FragmentStatePagerAdapter {

        private List<ThemePreviewFragment> fragments;

        public ThemePagerAdapter(FragmentManager fm, List<ThemePreviewFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    public class LoadThemesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Set on the main thread before doInBackground runs.
            ThemeData.appPackageName = getPackageName();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadThemes(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showThemes(result);
        }

        /**
         * Any exception from the fetch turns into false, which makes showThemes close the dialog
         * instead of building pages.
         */
        public Boolean loadThemes(Void... params) {
            try {
                ThemeData.themeItems = new ThemeFetcher().fetch(packageName, ThemeData.requestKey);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        protected void showThemes(Boolean result) {
            // On false the loading dialog is closed, nothing is shown and the user gets no message.
            if (result) {

                // Captured once and used by the scroll listener to find the last page; for
                // example, 4 items make page 3 the last.
                final int count = ThemeData.themeItems.length;

                for (int i = 0; i < count; i++) {
                    ThemePreviewFragment theme = new ThemePreviewFragment();
                    // Each fragment gets its item, its index i (which is also its page position)
                    // and packName.
                    theme.setData(ThemeData.themeItems[i], i, packName);
                    themes.add(theme);
                }
                adapter = new ThemePagerAdapter(getSupportFragmentManager(), themes);

                pager = findViewById(R.id.pager);
                pager.setAdapter(adapter);
                indicator = findViewById(R.id.indicator);
                indicator.setViewPager(pager);
                pager.startAutoScroll();

                pager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
                    }
                });
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int currentPage) {
                        // Keeps the indicator dots on the page just selected, whether by swipe or
                        // by auto-scroll.
                        indicator.setCurrentItem(currentPage);
                    }

                    @Override
                    public void onPageScrolled(int currentPage, float currentPageOffset, int currentPageOffsetPixels) {
                        // reverse the auto-scroll direction at either end
                        if (currentPage == count - 1) {
                            // Traced with 4 pages: reaching page 3 sets direction 0, reaching page
                            // 0 sets 1, and pages 1 and 2 keep whichever was set last.
                            pager.setDirection(0);
                        } else if (currentPage == 0) {
                            pager.setDirection(1);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int newState) {
                    }
                });
            } else {
                dismissProgressDialog();
            }
        }
    }
}
