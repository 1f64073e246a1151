/*
 * Holds one park event's name, time, place and highlight value as strings, plus a numeric id;
 * fields start null and 0 until setters fill them.
 */
package com.jalsaro.taekwondo.parsingClasses;

/**
 * One park event. Id is the index of its day, which ParkAdapter uses as the header id.
 */
public class EventOfPark {

    private String Name;
    private String Time;
    private String Place;
    private String Highlighted;
    /**
     * Stays 0 until setId, so events whose day index was never set all share header id 0.
     */
    private long id;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getHighlighted() {
        return Highlighted;
    }

    public void setHighlighted(String highlighted) {
        Highlighted = highlighted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
