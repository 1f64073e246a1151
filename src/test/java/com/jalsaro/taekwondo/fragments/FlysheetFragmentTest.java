/*
 * Opens the flysheet screen with index 7 and follows its image through loading, the save dialog,
 * saving under external storage and handing the file to a viewer; flysheet() also checks the size
 * asked for, M by default and XL on a large screen.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class FlysheetFragmentTest extends Screens {

    /** Opens the flysheet and checks which size it asked for. */
    private ImageView flysheet(String size, String otherSize) {
        launch();
        ImageView image = (ImageView) open(7).getView().findViewById(R.id.MainIV);
        // One or more requests for the expected size pass, but not a single one may ask for the
        // other size.
        assertTrue(requests("type=park_ticket&language=EN&size=" + size) > 0);
        assertEquals(0, requests("size=" + otherSize));
        return image;
    }

    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        current();
    }

    @Test
    public void theFlysheetShowsAndAcceptingSavesAndOpensIt() {
        ImageView image = flysheet("M", "XL");
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        image.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Accepting must leave a non-empty file at this path, and the next started activity must
        // view that same file.
        File saved = new File(Environment.getExternalStorageDirectory(), "Taekwondo/Taekwondo_flysheet.png");
        assertTrue(saved.length() > 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(saved), intent.getData());
        assertTrue(image.hasOnClickListeners());
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenAsksForTheExtraLargeFlysheet() {
        flysheet("XL", "M");
    }

    @Test
    public void cancellingLeavesTheFlysheetTappableAgain() {
        ImageView image = flysheet("M", "XL");
        image.performClick();
        // While the dialog is open the image has no click listener, so it can't raise a second
        // dialog; either answer restores it.
        assertFalse(image.hasOnClickListeners());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(image.hasOnClickListeners());
    }

    @Test
    public void aFailedLoadShowsTheFailedPictureAndOffersNoDialog() {
        // With the M picture deleted its load fails, so the image falls back to the failed
        // drawable and a tap raises no dialog.
        delete("park_ticket_EN_M.png");
        ImageView image = flysheet("M", "XL");
        assertEquals(R.drawable.failed, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
