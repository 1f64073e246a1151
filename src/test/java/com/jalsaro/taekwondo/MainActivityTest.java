/*
 * Drives MainActivity through Robolectric with the helpers from Screens: tapping each menu row,
 * pressing back, recreating the activity and checking the countdown in the side menu. Most tests
 * start from launch(), and each waits for the screen's progress bar to hide before asserting.
 */
package com.jalsaro.taekwondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.jalsaro.taekwondo.fragments.AddressFragment;
import com.jalsaro.taekwondo.fragments.FlysheetFragment;
import com.jalsaro.taekwondo.fragments.NewsFragment;
import com.jalsaro.taekwondo.fragments.ParkFragment;
import com.jalsaro.taekwondo.fragments.PhotoAlbumFragment;
import com.jalsaro.taekwondo.fragments.PurchaseFragment;
import com.jalsaro.taekwondo.fragments.ScheduleFragment;
import com.jalsaro.taekwondo.fragments.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends Screens {

    @Test
    public void eachMenuRowOpensItsScreen() {
        launch();
        assertEquals("#TKD2015", text(actionBar(), R.id.actionbarTitle));
        assertEquals(8, ((android.widget.ListView) activity.findViewById(R.id.MenuList)).getCount());
        actionBar().findViewById(R.id.btn_menu).performClick();
        assertTrue(activity.menu.isMenuShowing());

        Class<?>[] screens = {NewsFragment.class, ScheduleFragment.class, PhotoAlbumFragment.class,
                VideoFragment.class, AddressFragment.class, PurchaseFragment.class, ParkFragment.class,
                FlysheetFragment.class};
        // Row 0 is the news screen already shown at launch, so the loop starts at 1 and opens the
        // other seven.
        for (int row = 1; row < screens.length; row++) {
            assertEquals(screens[row], open(row).getClass());
            assertEquals(activity.MenuItemTitles[row], text(actionBar(), R.id.actionbarTitle));
        }
        assertFalse(activity.menu.isMenuShowing());
        // One entry for the first screen plus one for each of the seven rows opened: 1 + 7 = 8.
        assertEquals(8, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theCurrentRowAddsNoBackStackEntryAndBackClosesAtTheFirstScreen() {
        launch();
        Fragment news = loaded();
        // Tapping the row already shown returns the same fragment and adds no entry, so the count
        // stays at 1.
        assertSame(news, open(0));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        open(1);
        activity.onBackPressed();
        assertTrue(loaded() instanceof NewsFragment);
        assertFalse(activity.isFinishing());
        // The second back leaves the first screen, and the activity is then expected to be
        // finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotationKeepsTheFirstScreenAsTheOnlyEntry() {
        ActivityController<MainActivity> phone = Robolectric.buildActivity(MainActivity.class).setup();
        activity = phone.get();
        loaded();
        // recreate rebuilds the activity as a rotation does; the restored first screen must not be
        // added a second time.
        activity = phone.recreate().get();
        assertTrue(loaded() instanceof NewsFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCountdownShowsTheDaysLeftOrTheTagFromOpeningDay() {
        // days is static and read at launch, so it is set before each launch: 1 shows the number,
        // 0 shows the tag instead.
        Taekwondo.days = 1;
        assertEquals("1", text(launch().menu.getMenu(), R.id.numDays));
        Taekwondo.days = 0;
        assertEquals("#TKD2015", text(launch().menu.getMenu(), R.id.numDays));
    }
}
