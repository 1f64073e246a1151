/*
 * Opens the programme with index 1 as an expandable list with one group per day and one child per
 * entry, and checks the grouping rule and that coming back rebuilds the same groups without a new
 * request.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;

public class ScheduleFragmentTest extends Screens {

    /**
     * These helpers draw views with no convertView or parent and read one text from them; the
     * false argument means a collapsed group or not the last child.
     */
    private static ExpandableListAdapter adapter(Fragment screen) {
        return ((ExpandableListView) screen.getView().findViewById(R.id.exListView)).getExpandableListAdapter();
    }

    private static String group(ExpandableListAdapter adapter, int group, int id) {
        return text(adapter.getGroupView(group, false, null, null), id);
    }

    private static String child(ExpandableListAdapter adapter, int group, int child, int id) {
        return text(adapter.getChildView(group, child, false, null, null), id);
    }

    @Test
    public void theProgrammeShowsAsDayGroups() {
        launch();
        ExpandableListAdapter adapter = adapter(open(1));
        assertEquals(3, adapter.getGroupCount());
        assertEquals("12", group(adapter, 0, R.id.tv_day));
        assertEquals("May", group(adapter, 0, R.id.tv_month));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("14:00", child(adapter, 0, 1, R.id.tv_time));
        assertEquals("Preliminary bouts", child(adapter, 0, 1, R.id.tv_event));
        assertEquals("Hall A", child(adapter, 0, 1, R.id.tv_place));
        assertEquals("Finals and closing ceremony", child(adapter, 2, 0, R.id.tv_event));
    }

    @Test
    public void onlyAdjacentEntriesOfADayShareAGroupAndComingBackRegroupsWithoutARequest() throws Exception {
        // Days run 1, 1, 2, 1, and an entry is expected to join a group only when it follows one
        // of the same day, giving [a, b], [c], [d]: three groups, not two.
        write("programs_EN.json", "["
                + "{\"Day\":\"1\",\"Month\":\"May\",\"Time\":\"10:00\",\"Event\":\"a\",\"Place\":\"p\"},"
                + "{\"Day\":\"1\",\"Month\":\"May\",\"Time\":\"11:00\",\"Event\":\"b\",\"Place\":\"p\"},"
                + "{\"Day\":\"2\",\"Month\":\"May\",\"Time\":\"10:00\",\"Event\":\"c\",\"Place\":\"p\"},"
                + "{\"Day\":\"1\",\"Month\":\"May\",\"Time\":\"12:00\",\"Event\":\"d\",\"Place\":\"p\"}]");
        launch();
        open(1);
        // After screen 0 and back, three groups with two children in the first show the groups
        // were rebuilt rather than appended to, and one programs request shows the data was kept.
        open(0);
        activity.onBackPressed();
        ExpandableListAdapter adapter = adapter(loaded());
        assertEquals(3, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("2", group(adapter, 1, R.id.tv_day));
        assertEquals("1", group(adapter, 2, R.id.tv_day));
        assertEquals("d", child(adapter, 2, 0, R.id.tv_event));
        assertEquals(1, requests("type=programs"));
    }
}
