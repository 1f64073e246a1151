/*
 * Presents NewEventDay groups in an expandable list: each group row shows the day's day and month,
 * and each child row shows one NewEventSubDay's time, event and place. Counts and children come
 * straight from the list passed in and are read again on every call.
 */
package com.jalsaro.taekwondo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalsaro.taekwondo.R;
import com.jalsaro.taekwondo.parsingClasses.NewEventDay;
import com.jalsaro.taekwondo.parsingClasses.NewEventSubDay;

import java.util.ArrayList;

/**
 * The programme: a group per day showing its day and month, a child per entry showing its time,
 * event and place.
 */
public class ScheduleAdapter extends BaseExpandableListAdapter {

    private ArrayList<NewEventDay> days;
    private LayoutInflater inflater;

    public ScheduleAdapter(Context context, ArrayList<NewEventDay> days) {
        inflater = LayoutInflater.from(context);
        this.days = days;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the day's own size(), while getChild and getChildView index
        // getEvents(); the two must agree or a child view would ask for a missing entry.
        return days.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).getEvents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: a group's id changes if
        // the list is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled group views are reused and refilled; no holder is kept, so both text views are
        // looked up on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.schedule_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(days.get(groupPosition).getDay());
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(days.get(groupPosition).getMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.schedule_child_item, parent, false);
        }
        NewEventSubDay entry = days.get(groupPosition).getEvents().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(entry.getTime());
        ((TextView) convertView.findViewById(R.id.tv_event)).setText(entry.getEvent());
        ((TextView) convertView.findViewById(R.id.tv_place)).setText(entry.getPlace());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Entries are display only: returning false means the list does not treat a child row as a
        // selectable item.
        return false;
    }
}
