/*
 * Holds a screen-off delay as separate minute and second fields, both 0 by default. The setters
 * store values without range checks, so a second value such as 75 is kept as given.
 */
package com.drametix.lib.reader.params;

import java.util.Locale;

public class ScreenOffTime {
    public int minute;
    public int second;

    public ScreenOffTime(){
        minute = 0 ;
        second = 0 ;
    }
    public ScreenOffTime(int minute, int second) {
        this.minute = minute;
        this.second = second;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        return "Screen Off Time Minutes: " + minute + ", Seconds: " + second;
    }
}
