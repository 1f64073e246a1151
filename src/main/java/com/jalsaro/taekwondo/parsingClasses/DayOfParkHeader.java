package com.jalsaro.taekwondo.parsingClasses;

/**
 * The header of one park day: its day number, month and name, as given.
 */
public class DayOfParkHeader {

    private String Day;
    private String Month;
    private String Name;

    public DayOfParkHeader(String day, String month, String name) {
        Day = day;
        Month = month;
        Name = name;
    }

    public String getDay() {
        return Day;
    }

    public String getMonth() {
        return Month;
    }

    public String getName() {
        return Name;
    }
}
