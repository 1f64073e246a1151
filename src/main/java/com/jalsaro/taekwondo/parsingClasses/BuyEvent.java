/*
 * Holds one ticketed event as plain strings for BuyEventsAdapter, which joins hour with minutes
 * and min with max prices itself. The constructor sets every field except id_numb, which must be
 * set with setId_numb afterwards to group rows under day headers.
 */
package com.jalsaro.taekwondo.parsingClasses;

/**
 * One event that sells tickets. Every value is kept as the string given; id_numb is the index of
 * the event's day group, which BuyEventsAdapter uses as the header id.
 */
public class BuyEvent {

    private String Day;
    private String Month;
    private String Title;
    private String Hour;
    private String Minutes;
    private String Tickets;
    private String PriceMin;
    private String PriceMax;
    private String Id;
    /**
     * Defaults to 0, so events never given an index all share header 0; for indices 0, 0, 1 on
     * three adjacent rows the list shows two headers.
     */
    private long id_numb;

    /**
     * Leaves every field null and id_numb 0 until setters fill them.
     */
    public BuyEvent() {
    }

    /**
     * Id is kept as the given string; it is separate from id_numb, which this constructor leaves
     * at 0.
     */
    public BuyEvent(String day, String month, String title, String hour,
                    String minutes, String tickets, String priceMin, String priceMax, String id) {
        Day = day;
        Month = month;
        Title = title;
        Hour = hour;
        Minutes = minutes;
        Tickets = tickets;
        PriceMin = priceMin;
        PriceMax = priceMax;
        Id = id;
    }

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        Hour = hour;
    }

    public String getMinutes() {
        return Minutes;
    }

    public void setMinutes(String minutes) {
        Minutes = minutes;
    }

    public String getTickets() {
        return Tickets;
    }

    public void setTickets(String tickets) {
        Tickets = tickets;
    }

    public String getPriceMin() {
        return PriceMin;
    }

    public void setPriceMin(String priceMin) {
        PriceMin = priceMin;
    }

    public String getPriceMax() {
        return PriceMax;
    }

    public void setPriceMax(String priceMax) {
        PriceMax = priceMax;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public long getId_numb() {
        return id_numb;
    }

    public void setId_numb(long id_numb) {
        this.id_numb = id_numb;
    }
}
