/*
 * Shows five tutorial images in an auto-scrolling pager with a dot indicator, and a tap on the
 * root layout closes the screen. It also holds the static trackingId that StartActivity writes and
 * reads.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantavel.viewpager.autoscroll.AutoScrollViewPager;
import com.lantavel.viewpager.autoscroll.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

public class TutorialActivity extends Activity {
    public static AutoScrollViewPager pager;
    /**
     * Written by StartActivity from the app signature; an empty value makes its play button stop
     * with a toast.
     */
    public static String trackingId = "";
    RelativeLayout rootLayout;
    String[] imageNames = new String[]{"t1.png", "t2.png", "t3.png", "t4.png",
            "t5.png"};
    private TutorialPagerAdapter adapter;
    private CirclePageIndicator indicator;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        pager = findViewById(R.id.pager1);
        adapter = new TutorialPagerAdapter(getApplicationContext(),
                new ArrayList<>(Arrays.asList(this.imageNames)));
        pager.setAdapter(adapter);
        indicator = findViewById(R.id.indicator1);
        indicator.setViewPager(pager);
        pager.startAutoScroll();
        rootLayout = findViewById(R.id.relativeLayout1);
        rootLayout.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Auto-scroll is stopped before the static pager is cleared, so the shared reference no
        // longer points at this screen's view.
        pager.stopAutoScroll();
        pager = null;
        super.onDestroy();
    }
}
