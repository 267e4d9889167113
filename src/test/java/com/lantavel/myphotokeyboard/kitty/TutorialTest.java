package com.lantavel.myphotokeyboard.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantavel.viewpager.autoscroll.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private final TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
    private final AutoScrollViewPager pager = (AutoScrollViewPager) tutorial.findViewById(R.id.pager1);

    private void waitOneInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL));
    }

    @Test
    public void tutorialShowsFivePagesScrollsOnAndClosesOnTap() {
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        waitOneInterval();
        assertEquals(1, pager.getCurrentItem());

        tutorial.findViewById(R.id.relativeLayout1).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void autoScrollStopsAtTheLastPageUntilTheDirectionTurns() {
        pager.setCurrentItem(4, false);
        waitOneInterval();
        assertEquals(4, pager.getCurrentItem());

        pager.setDirection(0);
        waitOneInterval();
        assertEquals(3, pager.getCurrentItem());
        waitOneInterval();
        assertEquals(2, pager.getCurrentItem());
    }
}
