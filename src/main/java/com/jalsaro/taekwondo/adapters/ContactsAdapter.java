/*
 * Binds contacts to a sticky-header list: each row shows a contact's name, phone and e-mail, and
 * consecutive rows are grouped under one header by the contact's id number. Every method indexes
 * by row position into the two lists given to the constructor, so the lists must line up row for
 * row. Row and header views are recycled through holder objects kept as view tags.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.Contact;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactsAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    ArrayList<Contact> contacts;
    private ArrayList<String> headers;
    private LayoutInflater inflater;

    public ContactsAdapter(Context context, ArrayList<Contact> buf, ArrayList<String> arr) {
        inflater = LayoutInflater.from(context);
        contacts = buf;
        headers = arr;
    }

    @Override
    public int getCount() {
        // The row count comes from headers, not contacts, so contacts needs at least as many
        // entries as headers for getView and getHeaderId to find a contact at every position.
        return headers.size();
    }

    @Override
    public Object getItem(int position) {
        return headers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Log.d("MYADAPTERLOGG", "child = " + position);
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are cached in a holder; later binds read the tag and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contacts_sub_item, parent, false);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.phone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            holder.mail = (TextView) convertView
                    .findViewById(R.id.tv_mail);
            holder.imgPhone = (ImageView) convertView.findViewById(R.id.img_phone);
            holder.imgMail = (ImageView) convertView.findViewById(R.id.img_mail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set every view's visibility and size, because a recycled row keeps
        // whatever the previous contact left on it.
        if (!contacts.get(position).getPhone().equals( "")) //возможное здесь NPE
        {
            holder.phone.setText(contacts.get(position)
                    .getPhone());
            holder.phone.setVisibility(View.VISIBLE);
            // The icon gets 15 by 15 pixels here; the other branch shrinks it to 0 by 0 so it
            // takes no room, while the invisible text view still keeps its space.
            holder.imgPhone.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
            holder.imgPhone.setImageResource(R.drawable.contacts_ic_phone);
            holder.imgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgPhone.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            holder.imgPhone.setVisibility(View.INVISIBLE);
            // The text is hidden, not emptied: clearComposingText only drops input-method
            // composing spans, so the old number stays until a later contact with a phone
            // overwrites it.
            holder.phone.clearComposingText();
            holder.phone.setVisibility(View.INVISIBLE);
        }

        // Same rule as for the phone: a non-empty e-mail shows its text and icon, an empty one
        // hides both and collapses the icon.
        if (!contacts.get(position).getEmail().equals( "")) //возможное здесь NPE
        {
            holder.mail.setText(contacts.get(position)
                    .getEmail());
            holder.mail.setVisibility(View.VISIBLE);
            holder.imgMail.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
            holder.imgMail.setImageResource(R.drawable.contacts_ic_mail);
            holder.imgMail.setVisibility(View.VISIBLE);
        } else {
            holder.imgMail.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            holder.imgMail.setVisibility(View.INVISIBLE);
            holder.mail.clearComposingText();
            holder.mail.setVisibility(View.INVISIBLE);
        }

        holder.name.setText(contacts.get(position)
                .getName());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Log.d("MYADAPTERLOGG", "head = " + position);
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.contact_header, parent, false);
            holder.header = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The text is looked up at the position the library asks for, so rows sharing an id should
        // carry the same entry in headers.
        holder.header.setText(headers.get(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-header library puts consecutive rows returning the same id under one header;
        // ids 1, 1, 2 at rows 0 to 2 give one header over rows 0 and 1 and a new one at row 2.
        return contacts.get(position).getId_numb();
    }

    class HeaderViewHolder {
        TextView header;
    }

    class ViewHolder {
        TextView name;
        TextView phone;
        TextView mail;
        ImageView imgPhone;
        ImageView imgMail;
    }
}
