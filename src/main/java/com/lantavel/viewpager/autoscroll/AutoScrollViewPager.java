package com.lantavel.viewpager.autoscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, moves one page every INTERVAL ms in its direction: 1 forward,
 * 0 back. It never runs past the first or the last page; there it waits until the direction changes.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int INTERVAL = 3000;
    private int direction = 1;
    private final Runnable scrollRunnable = new Runnable() {
        public void run() {
            int next = getCurrentItem() + (direction == 1 ? 1 : -1);
            if (getAdapter() != null && next >= 0 && next < getAdapter().getCount()) {
                setCurrentItem(next);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
