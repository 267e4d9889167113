/*
 * Tests for the tutorial screen: five auto-scrolling pages, a scroll that halts at the last page
 * until its direction is reversed, tap to close, and that destroying the activity stops the timer
 * and clears the static pager.
 */
package com.lantavel.myphotokeyboard.kitty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantavel.viewpager.autoscroll.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets a freshly
     * set-up activity.
     */
    private final ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
    private final TutorialActivity tutorial = controller.get();
    private final AutoScrollViewPager pager = tutorial.findViewById(R.id.pager1);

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
        // At page 4 of 5, forward scrolling has nowhere to go, so the tick leaves the page alone
        // but keeps rescheduling itself.
        assertEquals(4, pager.getCurrentItem());

        pager.setDirection(0);
        waitOneInterval();
        assertEquals(3, pager.getCurrentItem());
        waitOneInterval();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void closedTutorialStopsScrollingAndLetsItsPagerGo() {
        controller.pause().stop().destroy();
        waitOneInterval();
        // Still being on page 0 after a full interval shows that the scroll callback was removed
        // on destroy.
        assertEquals(0, pager.getCurrentItem());
        assertNull(TutorialActivity.pager);
    }
}
