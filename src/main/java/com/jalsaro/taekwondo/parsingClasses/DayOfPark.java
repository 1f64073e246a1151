/*
 * A day of the park schedule as plain fields: day, month and name strings plus the events held on
 * it.
 */
package com.jalsaro.taekwondo.parsingClasses;

import java.util.ArrayList;

/**
 * One day of the park with its events.
 */
public class DayOfPark {

    private String Day;
    private String Month;
    private String Name;
    /**
     * No constructor sets it, so getEvents returns null until setEvents; the list passed in is
     * stored, not copied.
     */
    private ArrayList<EventOfPark> Events;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<EventOfPark> getEvents() {
        return Events;
    }

    public void setEvents(ArrayList<EventOfPark> events) {
        Events = events;
    }
}
