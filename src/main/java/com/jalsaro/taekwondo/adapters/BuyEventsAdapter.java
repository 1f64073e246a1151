/*
 * Binds two parallel lists to a sticky-header list: events gives each row its title, time,
 * tickets, price range and header id, while days gives the row count, getItem's value and the day
 * and month shown in headers. Both lists are read at the same position, so they must keep the same
 * length and order. The adapter keeps the caller's lists, not copies.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.BuyEvent;
import com.jalsaro.taekwondo.parsingClasses.DayBuy;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Events that sell tickets under sticky day headers; the library draws a header above each run of
 * adjacent rows that share a header id.
 */
public class BuyEventsAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    /**
     * Read by position in getView and getHeaderId; held as the caller's list, not a copy.
     */
    ArrayList<BuyEvent> events;
    private ArrayList<DayBuy> days;
    private LayoutInflater inflater;

    public BuyEventsAdapter(Context context, ArrayList<BuyEvent> buf, ArrayList<DayBuy> arr) {
        inflater = LayoutInflater.from(context);
        events = buf;
        days = arr;
    }

    @Override
    public int getCount() {
        // days holds one entry per event, at the same index.
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the day entry, not the BuyEvent, for a position.
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder saves the four findViewById lookups when the list hands back a recycled row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.buy_event_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tickets = (TextView) convertView.findViewById(R.id.tv_tickets);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuyEvent event = events.get(position);
        holder.title.setText(event.getTitle());
        // Hour and minutes are joined as given, so "9" and "5" show as "9:5"; no zero padding is
        // added.
        holder.time.setText(event.getHour() + ":" + event.getMinutes());
        holder.tickets.setText(event.getTickets());
        // Shows the range as min, a spaced dash, then max; for "10" and "25" that is "10 - 25".
        holder.price.setText(event.getPriceMin() + " - " + event.getPriceMax());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.buy_event_header, parent, false);
            holder.day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.month = (TextView) convertView.findViewById(R.id.tv_month);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The library asks for a header view by row position, so the day and month come from days
        // at that same row.
        holder.day.setText(days.get(position).getNumber());
        holder.month.setText(days.get(position).getMonth());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal getId_numb() share one header only when they are adjacent.
        return events.get(position).getId_numb();
    }

    /**
     * Caches the header's two text views, as ViewHolder does for rows.
     */
    class HeaderViewHolder {
        TextView day;
        TextView month;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView tickets;
        TextView price;
    }
}
