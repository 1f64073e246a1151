/*
 * Opens the albums screen with index 2, taps an album to load its photos and goes back, checking
 * that each list is fetched once; the second test feeds albums where one lacks a key.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;

public class PhotoAlbumFragmentTest extends Screens {

    private static ListView list(Fragment screen, int id) {
        return (ListView) screen.getView().findViewById(id);
    }

    @Test
    public void anAlbumOpensWithItsPhotosAndBackShowsTheAlbumsWithoutARequest() {
        launch();
        ListView albums = list(open(2), R.id.lv_photoalbums);
        assertEquals(2, albums.getCount());
        assertEquals("Finals", text(albums.getAdapter().getView(1, null, albums), R.id.header));
        assertEquals("14.05.2015", text(albums.getAdapter().getView(1, null, albums), R.id.date));

        // The tap on row 1 must lead to exactly one gallery request, for id 2.
        albums.performItemClick(null, 1, 1);
        wait(300);
        Fragment album = loaded();
        assertTrue(album instanceof SinglePhotoAlbumFragment);
        assertEquals(1, requests("type=gallery&id=2&language=EN"));
        assertEquals(2, list(album, R.id.lv_photos).getCount());

        activity.onBackPressed();
        assertEquals(2, list(loaded(), R.id.lv_photoalbums).getCount());
        // Two albums again with a single galleries request show the list came back from kept data.
        assertEquals(1, requests("type=galleries"));
    }

    @Test
    public void anAlbumMissingAKeyIsLeftOut() throws Exception {
        write("galleries_EN.json", "["
                + "{\"id\":\"1\",\"description\":\"One\",\"date\":\"1\",\"preview_src\":\"p\"},"
                + "{\"id\":\"2\",\"description\":\"No date\",\"preview_src\":\"p\"},"
                + "{\"id\":\"3\",\"description\":\"Three\",\"date\":\"3\",\"preview_src\":\"p\"}]");
        launch();
        ListView albums = list(open(2), R.id.lv_photoalbums);
        assertEquals(2, albums.getCount());
        assertEquals("Three", text(albums.getAdapter().getView(1, null, albums), R.id.header));
    }
}
