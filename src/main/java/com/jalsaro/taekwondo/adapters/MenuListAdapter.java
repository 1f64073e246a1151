/*
 * Fills each menu row from a MenuItem: its image resource goes into the icon view and its title
 * into the text view.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaro.taekwondo.MenuItem;
import com.jalsaro.taekwondo.R;

import java.util.List;

/**
 * The side menu's rows, each with its icon and title.
 */
public class MenuListAdapter extends ArrayAdapter<MenuItem> {

    /**
     * Row layout from the caller; it must contain views with ids icon and title, since getView
     * looks both up.
     */
    private int resource;

    public MenuListAdapter(Context context, int resource, List<MenuItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the two lookups still run on each bind, as no holder is
        // kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        MenuItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getImageId());
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        return convertView;
    }
}
