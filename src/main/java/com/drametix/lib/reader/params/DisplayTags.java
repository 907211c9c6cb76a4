/*
 * Stores two reader feedback flags, read-once and beep/vibrate, both true by default. The
 * two-argument constructor clears a flag only when its argument is exactly Off, so null or any
 * other state leaves that flag true.
 */
package com.drametix.lib.reader.params;

import app.util.RadioUtils;

import app.device.api.OnOffState;
import app.device.api.OnOffSwitch;

import android.annotation.SuppressLint;

public class DisplayTags {

    public  boolean _readonce = true;
    public  boolean _beepvibrate = true;

    public DisplayTags(){
    }
    public DisplayTags(final OnOffState readonce, final OnOffSwitch beepvibrate){
        if(readonce == OnOffState.Off) {
            _readonce = false;
        }
        if(beepvibrate == OnOffSwitch.Off) {
            _beepvibrate = false;
        }
    }

    @SuppressLint("DefaultLocale")
	@Override
    public String toString(){
        return RadioUtils.concat4("ReadOnce : ", (_readonce)?"True":"False", ", BeepVibrate: ", (_beepvibrate)?"True":"False");
    }
}
