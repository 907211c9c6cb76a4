/*
 * Carries the settings for a find-device request, a feedback mode and a timeout, which default to
 * Off and 0.
 */
package com.drametix.lib.reader.params;

import app.device.api.FeedbackMode;

import java.util.Locale;

public class FindDevice {
    public FeedbackMode mode ;
    public int timeout ;
    public FindDevice(){
        mode = FeedbackMode.Off ;
        timeout = 0 ;
    }
    public FindDevice(final FeedbackMode mode, final int timeout){
        this.mode = mode ;
        this.timeout = timeout ;
    }

    public FeedbackMode getMode(){
        return mode ;
    }
    public int getTimeout(){
        return timeout ;
    }

    public void setMode(final FeedbackMode mode){
        this.mode = mode;
    }
    public void setTimeout(final int timeout){
        this.timeout = timeout ;
    }

    @Override
    public String toString(){
        Locale locale = Locale.US;
        // Calling mode.toString() throws NullPointerException if a null mode was set through the
        // constructor or setMode.
        return "Find Device Mode: " + mode.toString() + ", Timeout: " + timeout;
    }
}
