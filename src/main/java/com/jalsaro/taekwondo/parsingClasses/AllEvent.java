/*
 * Carries one event row as five strings: day, month, time, event text and place. Values are stored
 * exactly as given, with no date or time parsing, and the no-argument constructor leaves every
 * field null until set.
 */
package com.jalsaro.taekwondo.parsingClasses;

public class AllEvent {

    private String Day;
    private String Month;
    private String Time;
    private String Event;
    private String Place;

    public AllEvent(String day, String month, String time, String event, String place) {
        Day = day;
        Month = month;
        Time = time;
        Event = event;
        Place = place;
    }

    public AllEvent() {
    }

    public String getDay() {
        return Day;
    }

    public String getMonth() {
        return Month;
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

    public void setDay(String day) {
        Day = day;
    }

    public void setMonth(String month) {
        Month = month;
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
