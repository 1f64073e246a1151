/*
 * Represents one calendar day by day and month strings, along with the NewEventSubDay entries that
 * happen on it. size reports how many entries the day holds.
 */
package com.jalsaro.taekwondo.parsingClasses;

import java.util.ArrayList;

public class NewEventDay {

    private String Day;
    private String Month;
    private ArrayList<NewEventSubDay> Events;

    public NewEventDay(String day, String month, ArrayList<NewEventSubDay> events) {
        Day = day;
        Month = month;
        Events = events;
    }

    /**
     * Leaves Events null, so setEvents must be called before size is used, or size throws
     * NullPointerException.
     */
    public NewEventDay() {
    }

    public String getDay() {
        return Day;
    }

    public String getMonth() {
        return Month;
    }

    public ArrayList<NewEventSubDay> getEvents() {
        return Events;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public void setEvents(ArrayList<NewEventSubDay> events) {
        Events = events;
    }

    /**
     * Delegates to the list, so it counts entries as stored, duplicates included.
     */
    public int size(){
        return Events.size();
    }
}
