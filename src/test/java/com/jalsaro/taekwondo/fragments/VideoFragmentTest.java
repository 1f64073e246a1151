/*
 * Opens the video list with index 3, checks its rows, and that tapping a video starts an
 * ACTION_VIEW intent carrying that video's link.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;

public class VideoFragmentTest extends Screens {

    @Test
    public void videosShowAndATapHandsTheVideoToTheViewer() {
        launch();
        ListView videos = (ListView) open(3).getView().findViewById(R.id.lv_videos);
        assertEquals(2, videos.getCount());
        assertEquals("Final bouts", text(videos.getAdapter().getView(1, null, videos), R.id.header));

        // The intent is read right after the click, with no wait, for row 1, the second video.
        videos.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://video.sports-event.example/watch/2", intent.getDataString());
    }
}
