/*
 * The helpers chain: events() launches and opens screen 5, map() taps a row and waits for the seat
 * map, and shopPage() taps a sector button and reads the URL its WebView loaded, so each test
 * drives the whole flow from launch.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Tickets: events by day, the seat map of one event and the shop page of one of its sectors.
 */
public class PurchaseFragmentTest extends Screens {
    private static final String SHOP = "https://widget.kassy.ru/auth/taekwondo2015/?back=/chel/order/";

    private StickyListHeadersListView events() {
        launch();
        return (StickyListHeadersListView) open(5).getView().findViewById(R.id.list);
    }

    /** Taps the event at this row and waits for its seat map. */
    private View map(StickyListHeadersListView events, int row) {
        // Clicks go to the ListView wrapped inside the sticky-header list, with position and id
        // both set to the row.
        events.getWrappedList().performItemClick(null, row, row);
        Fragment map = loaded();
        assertTrue(map instanceof ThisEventMapFragment);
        return map.getView();
    }

    private void assertColour(View map, int button, int colour) {
        // The button background must be a ColorDrawable or the cast fails; its colour is compared
        // with the resource colour.
        assertEquals(activity.getResources().getColor(colour),
                ((ColorDrawable) map.findViewById(button).getBackground()).getColor());
    }

    private String shopPage(View map, int button) {
        map.findViewById(button).performClick();
        Fragment shop = current();
        assertTrue(shop instanceof BuyTicketFragment);
        return shadowOf((WebView) shop.getView().findViewById(R.id.webV)).getLastLoadedUrl();
    }

    @Test
    public void eventsShowByDayAndASectorOpensItsShopPage() {
        StickyListHeadersListView events = events();
        StickyListHeadersAdapter adapter = events.getAdapter();
        String[] titles = {"Opening day: preliminaries", "Evening session", "Semi-finals"};
        long[] headers = {0, 0, 1};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(adapter.getView(i, null, null), R.id.tv_title));
            assertEquals(headers[i], adapter.getHeaderId(i));
        }
        assertEquals("19:00", text(adapter.getView(1, null, null), R.id.tv_time));
        assertEquals("13", text(adapter.getHeaderView(2, null, null), R.id.tv_day));

        View map = map(events, 1);
        assertEquals(1, requests("event_id=103&language=EN"));
        assertColour(map, R.id.btn_D5, R.color.unavailable);
        assertColour(map, R.id.btn_C2, R.color.few);
        assertColour(map, R.id.btn_D4, R.color.free);

        // The shop URL is SHOP followed by the event id, the sector id and the language: event
        // 103, sector 10308, lang EN.
        assertEquals(SHOP + "103/section/10308/&lang=EN", shopPage(map, R.id.btn_B3));
        activity.onBackPressed();
        assertColour(loaded().getView(), R.id.btn_D5, R.color.unavailable);
        // Back shows the map with its colours again while the event_id request count stays 1, so
        // the sectors were not fetched anew.
        assertEquals(1, requests("event_id="));
    }

    @Test
    @Config(qualifiers = "ru")
    public void inRussianTheSectorIsFoundByItsRussianName() {
        // With the ru locale, B3 must still lead to sector 10308, only the language part changing
        // to RU.
        assertEquals(SHOP + "103/section/10308/&lang=RU", shopPage(map(events(), 1), R.id.btn_B3));
    }
}
