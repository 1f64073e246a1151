/*
 * Groups BuyEvent entries under one day and month string pair, mirroring NewEventDay. Here,
 * though, the no-argument constructor creates an empty list, so size works right away.
 */
package com.jalsaro.taekwondo.parsingClasses;

import java.util.ArrayList;

public class NewEventDayBuy {

    private String Day;
    private String Month;
    private ArrayList<BuyEvent> Events;

    public NewEventDayBuy(String day, String month, ArrayList<BuyEvent> events) {
        Day = day;
        Month = month;
        Events = events;
    }

    /**
     * The empty list means size returns 0 on a new instance instead of throwing.
     */
    public NewEventDayBuy() {
        Events = new ArrayList<>();
    }

    public String getDay() {
        return Day;
    }

    public String getMonth() {
        return Month;
    }

    public ArrayList<BuyEvent> getEvents() {
        return Events;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public void setEvents(ArrayList<BuyEvent> events) {
        Events = events;
    }

    /**
     * Reads the current list directly, so it reflects any later setEvents or changes made through
     * getEvents.
     */
    public int size(){
        return Events.size();
    }
}
