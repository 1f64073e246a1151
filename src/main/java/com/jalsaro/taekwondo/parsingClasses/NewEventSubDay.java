/*
 * Holds the time, event text and place of one entry inside a NewEventDay, all as unparsed strings
 * that are null until set.
 */
package com.jalsaro.taekwondo.parsingClasses;

public class NewEventSubDay {

    private String Time;
    private String Event;
    private String Place;

    public NewEventSubDay(String time, String event, String place) {
        Time = time;
        Event = event;
        Place = place;
    }

    public NewEventSubDay() {
    }

    public String getTime() {
        return Time;
    }

    public String getEvent() {
        return Event;
    }

    public String getPlace() {
        return Place;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public void setPlace(String place) {
        Place = place;
    }
}
