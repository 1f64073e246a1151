/*
 * Opens the contacts screen with index 4 and checks the adapter's rows, its department headers and
 * how a contact without a phone is drawn; the second test launches with a contacts answer of its
 * own.
 */
package com.jalsaro.taekwondo.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.Screens;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddressFragmentTest extends Screens {

    private StickyListHeadersAdapter contacts() {
        launch();
        return ((StickyListHeadersListView) open(4).getView().findViewById(R.id.list)).getAdapter();
    }

    @Test
    public void contactsShowUnderTheirDepartmentAndOneWithoutPhoneShowsOnlyItsMail() {
        StickyListHeadersAdapter adapter = contacts();
        assertEquals(4, adapter.getCount());
        String[] names = {"Anna Petrova", "Olga Ivanova", "Ivan Smirnov", "Pavel Kozlov"};
        long[] headers = {0, 0, 1, 1};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(adapter.getView(i, null, null), R.id.tv_name));
            assertEquals(headers[i], adapter.getHeaderId(i));
        }
        // getHeaderView takes a row position, not a header id: row 1 still belongs to the first
        // department, and row 2 starts the second.
        assertEquals("Press office", text(adapter.getHeaderView(1, null, null), R.id.tv_header));
        assertEquals("Accreditation", text(adapter.getHeaderView(2, null, null), R.id.tv_header));

        // Row 1 has no phone, so its phone text and icon are INVISIBLE rather than GONE and keep
        // their space in the row, while the mail icon and address stay shown.
        View noPhone = adapter.getView(1, null, null);
        assertEquals(View.INVISIBLE, noPhone.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(View.INVISIBLE, noPhone.findViewById(R.id.img_phone).getVisibility());
        assertEquals(View.VISIBLE, noPhone.findViewById(R.id.img_mail).getVisibility());
        assertEquals("olga@championship.example", text(noPhone, R.id.tv_mail));
    }

    @Test
    public void anAnswerWithoutAddressStillShowsItsContacts() throws Exception {
        // The single contact has no Address key; it is written before contacts() launches so the
        // screen is built from it, and the row must still appear.
        write("contacts_EN.json", "{\"contacts\":[{\"Department\":\"A\",\"Name\":\"n\",\"Position\":\"p\","
                + "\"Phone\":\"1\",\"Email\":\"e\"}]}");
        StickyListHeadersAdapter adapter = contacts();
        assertEquals(1, adapter.getCount());
        assertEquals("n", text(adapter.getView(0, null, null), R.id.tv_name));
    }
}
