/*
 * Binds park events to a sticky-header list: each row shows an event's name, place and time with
 * icons, and consecutive events are grouped under a day header showing a name, day number, month
 * and a fixed picture. Every method indexes by row position into the events list and the parallel
 * list of day headers given to the constructor. Row and header views are recycled through holder
 * objects stored as view tags, so each bind resets everything a previous row may have changed.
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
import com.jalsaro.taekwondo.parsingClasses.DayOfParkHeader;
import com.jalsaro.taekwondo.parsingClasses.EventOfPark;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ParkAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    ArrayList<EventOfPark> events;
    private LayoutInflater inflater;
    private ArrayList<DayOfParkHeader> headers;
    Context mContext;

    public ParkAdapter(Context context, ArrayList<EventOfPark> buf, ArrayList<DayOfParkHeader> arr) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        events = buf;
        headers = arr;
    }

    @Override
    public int getCount() {
        // The count comes from headers, so events must hold an entry for every header position or
        // getView and getHeaderId cannot find an event there.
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
        // Inflate and cache the child views only when no recycled row is handed in; otherwise the
        // holder from the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.park_day_event, parent, false);
            holder.name = (TextView) convertView
                    .findViewById(R.id.eventPark);
            holder.place = (TextView) convertView
                    .findViewById(R.id.tvPlacePark);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tvTimePark);
            holder.imgClock = (ImageView) convertView.findViewById(R.id.img_clockPark);
            holder.imgPin = (ImageView) convertView.findViewById(R.id.img_pinPark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets both visibility and icon size, because a recycled row still carries
        // the previous event's state.
        if (!events.get(position).getPlace().equals( "")) //возможное здесь NPE
        {
            holder.place.setText(events.get(position)
                    .getPlace());
            holder.place.setVisibility(View.VISIBLE);
            // A place shows a 25 by 25 pixel pin; with no place the pin shrinks to 0 by 0 so it
            // takes no width, while the invisible text view keeps its space.
            holder.imgPin.setLayoutParams(new LinearLayout.LayoutParams(25, 25));
            holder.imgPin.setImageResource(R.drawable.contacts_ic_pin);
            holder.imgPin.setVisibility(View.VISIBLE);
        } else {
            holder.imgPin.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            holder.imgPin.setVisibility(View.INVISIBLE);
            holder.place.clearComposingText();
            holder.place.setVisibility(View.INVISIBLE);
        }

        if (!events.get(position).getTime().equals( "")) //возможное здесь NPE
        {
            holder.time.setText(events.get(position)
                    .getTime());
            holder.time.setVisibility(View.VISIBLE);
            // The clock icon is sized 22 by 22 pixels; an empty time collapses it the same way as
            // the pin.
            holder.imgClock.setLayoutParams(new LinearLayout.LayoutParams(22, 22));
            holder.imgClock.setImageResource(R.drawable.clock);
            holder.imgClock.setVisibility(View.VISIBLE);
        } else {
            holder.imgClock.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            holder.imgClock.setVisibility(View.INVISIBLE);
            holder.time.clearComposingText();
            holder.time.setVisibility(View.INVISIBLE);
        }

        // These three texts are set after the branches regardless of them, so in the empty case
        // the hidden place or time view also receives the empty string and no old text stays
        // behind.
        holder.name.setText(events.get(position).getName());
        holder.place.setText(events.get(position).getPlace());
        holder.time.setText(events.get(position).getTime());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Log.d("MYADAPTERLOGG", "head = " + position);
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.park_day_item, parent, false);
            holder.Header = (TextView) convertView.findViewById(R.id.headerPark);
            holder.NumDay = (TextView) convertView.findViewById(R.id.num_dayPark);
            holder.Month = (TextView) convertView.findViewById(R.id.monthPark);
            holder.Circular = (ImageView) convertView.findViewById(R.id.imgPark);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text, day and month are read from the day header at the position the library
        // asks for, so rows that share an id should map to equal header entries.
        holder.Header.setText(headers.get(position).getName());
        holder.NumDay.setText(headers.get(position).getDay());
        holder.Month.setText(headers.get(position).getMonth());
        // Every header gets the same picture; only its three texts change.
        holder.Circular.setImageResource(R.drawable.shedule_1);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows whose events return the same id share one header; ids 5, 5, 7 put rows
        // 0 and 1 under one day and start a new day at row 2.
        return events.get(position).getId();
    }

    class HeaderViewHolder {
        TextView Header;
        TextView NumDay;
        TextView Month;
        ImageView Circular;
    }

    class ViewHolder {
        TextView name;
        TextView place;
        TextView time;
        ImageView imgClock;
        ImageView imgPin;
    }
}
