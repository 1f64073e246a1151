/*
 * Opens the fan park screen with index 6 and checks events grouped under day headers, how a row
 * without a place is drawn, and that a day without an Events key is dropped.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ParkFragmentTest extends Screens {

    private StickyListHeadersAdapter events() {
        launch();
        return ((StickyListHeadersListView) open(6).getView().findViewById(R.id.list)).getAdapter();
    }

    @Test
    public void eventsShowUnderTheirDayAndAnEmptyPlaceHidesThePin() {
        StickyListHeadersAdapter adapter = events();
        assertEquals(5, adapter.getCount());
        long[] headers = {0, 0, 1, 1, 1};
        for (int i = 0; i < headers.length; i++) assertEquals(headers[i], adapter.getHeaderId(i));
        // Row 2 is the first event of the second day, so its header carries that day's name,
        // number and month.
        View header = adapter.getHeaderView(2, null, null);
        assertEquals("Fan park: day two", text(header, R.id.headerPark));
        assertEquals("13", text(header, R.id.num_dayPark));
        assertEquals("May", text(header, R.id.monthPark));

        View placed = adapter.getView(2, null, null);
        assertEquals(View.VISIBLE, placed.findViewById(R.id.img_pinPark).getVisibility());
        // Row 3 has an empty place: the pin and place text turn INVISIBLE, keeping their space,
        // while the clock stays shown.
        View noPlace = adapter.getView(3, null, null);
        assertEquals(View.INVISIBLE, noPlace.findViewById(R.id.img_pinPark).getVisibility());
        assertEquals(View.INVISIBLE, noPlace.findViewById(R.id.tvPlacePark).getVisibility());
        assertEquals(View.VISIBLE, noPlace.findViewById(R.id.img_clockPark).getVisibility());
    }

    @Test
    public void aDayWithoutEventsIsLeftOut() throws Exception {
        // The middle day has no Events key; it is skipped rather than ending the list, so the
        // third day's event becomes row 1 under its own header.
        write("park_events_EN.json", "["
                + "{\"Day\":\"1\",\"Month\":\"May\",\"Name\":\"First\",\"Events\":["
                + "{\"Name\":\"a\",\"Time\":\"1\",\"Place\":\"p\",\"Highlighted\":\"0\"}]},"
                + "{\"Day\":\"2\",\"Month\":\"May\",\"Name\":\"Empty\"},"
                + "{\"Day\":\"3\",\"Month\":\"May\",\"Name\":\"Third\",\"Events\":["
                + "{\"Name\":\"b\",\"Time\":\"1\",\"Place\":\"p\",\"Highlighted\":\"0\"}]}]");
        StickyListHeadersAdapter adapter = events();
        assertEquals(2, adapter.getCount());
        assertEquals("Third", text(adapter.getHeaderView(1, null, null), R.id.headerPark));
    }
}
