/*
 * Covers the news list and a single article: the list is loaded once, a tap opens the article in a
 * WebView with a back button in the action bar, and back shows the list again without a new
 * request. The other tests check video fullscreen in the article, a News parcel round trip, an
 * incomplete item and the offline retry.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;
import com.jalsaro.taekwondo.parsingClasses.News;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsFragmentTest extends Screens {

    private ListView list() {
        loaded();
        return (ListView) current().getView().findViewById(R.id.lv_news);
    }

    private String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void listOpensTheArticleAndComesBackWithoutANewRequest() {
        launch();
        ListView list = list();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Championship opens in the new arena", row(list, 0, R.id.header));
        assertEquals("10.05.2015", row(list, 1, R.id.date));
        assertEquals("Ticket sales have started", row(list, 2, R.id.header));
        assertEquals(1, requests("type=news&language=EN&res=XXHDPI"));

        // Position and id are both 1, the second article, whose title, date and link the article
        // screen must show.
        list.performItemClick(null, 1, 1);
        wait(300);
        View article = current().getView();
        assertTrue(current() instanceof SingleNewsFragment);
        assertEquals("Team line-ups announced", text(article, R.id.tv_title));
        assertEquals("10.05.2015", text(article, R.id.tv_time));
        assertEquals("http://www.sports-event.example/news/2.html",
                shadowOf((WebView) article.findViewById(R.id.webV)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, actionBar().findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, actionBar().findViewById(R.id.btn_menu).getVisibility());

        // Back must restore the list and the menu button; the news request count staying at 1
        // shows the list was kept, not fetched again.
        activity.onBackPressed();
        assertEquals(3, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, actionBar().findViewById(R.id.btn_menu).getVisibility());
        assertEquals(1, requests("type=news"));
    }

    @Test
    public void aFullscreenVideoTakesThePlaceOfThePageUntilItIsHidden() {
        launch();
        list().performItemClick(null, 0, 0);
        wait(300);
        View article = current().getView();
        WebChromeClient chrome = shadowOf((WebView) article.findViewById(R.id.webV)).getWebChromeClient();
        View video = new View(activity);
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must record that the callback ran.
        boolean[] hidden = {false};
        // Showing must hang the video in the fullscreen container and hide the page; hiding must
        // call the callback, detach the video and show the page again.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(article.findViewById(R.id.fullscreen_custom_content), video.getParent());
        assertEquals(View.GONE, article.findViewById(R.id.main_content).getVisibility());

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, article.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void anArticleKeepsItsTagThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // Judging by the getters checked below, the third argument is the tag and the fifth the
        // link.
        new News("Final", "16.05.2015", "finals", "img", "link").writeToParcel(parcel, 0);
        // Rewinding is needed before reading, since writing leaves the position at the end of the
        // data.
        parcel.setDataPosition(0);
        News copy = News.CREATOR.createFromParcel(parcel);
        assertEquals("finals", copy.getTag());
        assertEquals("link", copy.getLink());
    }

    @Test
    public void anItemWithoutAKeyEndsTheList() throws Exception {
        // The second item has no link key; the list ends there, so the third item is dropped too,
        // unlike the albums screen, which skips only the bad entry.
        write("news_EN.json", "[{\"title\":\"First\",\"created\":\"1\",\"link\":\"l\",\"img_link\":\"i\"},"
                + "{\"title\":\"No link\",\"created\":\"2\",\"img_link\":\"i\"},"
                + "{\"title\":\"Third\",\"created\":\"3\",\"link\":\"l\",\"img_link\":\"i\"}]");
        launch();
        ListView list = list();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("First", row(list, 0, R.id.header));
    }

    @Test
    public void offlineShowsTheSnackbarWhoseTryAgainLoadsOnceOnline() {
        // Going offline before launch makes the first load fail, so no news request is made and
        // the snackbar shows; TRY AGAIN is pressed only once back online.
        setOnline(false);
        launch();
        Dialog snackbar = ShadowDialog.getLatestDialog();
        assertTrue(snackbar.isShowing());
        assertEquals(0, requests("type=news"));

        setOnline(true);
        button(snackbar.getWindow().getDecorView(), "TRY AGAIN").performClick();
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(!snackbar.isShowing());
    }
}
