/*
 * Holds a number and a month as plain strings, both set through the constructor or setters, with
 * no conversion or range checks.
 */
package com.jalsaro.taekwondo.parsingClasses;

public class DayBuy {

    private String Number;
    private String Month;

    public DayBuy(){}

    public DayBuy(String number, String month){
        Number = number;
        Month = month;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }
}
