package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Time;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;

/**
 * Stand-in for the reader clock (year - 2000, month, day, hour, minute, second): it runs from the
 * host clock, shifted by the difference a set leaves (setting "stuhfl.clockOffset", milliseconds).
 */
@Implements(BR_Time.class)
public class ShadowBR_Time {
    @Implementation
    protected int _GetTime(byte[] data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + St25Bridge.reader().get("stuhfl.clockOffset", 0L));
        data[0] = (byte) (c.get(Calendar.YEAR) - 2000);
        data[1] = (byte) (c.get(Calendar.MONTH) + 1);
        data[2] = (byte) c.get(Calendar.DAY_OF_MONTH);
        data[3] = (byte) c.get(Calendar.HOUR_OF_DAY);
        data[4] = (byte) c.get(Calendar.MINUTE);
        data[5] = (byte) c.get(Calendar.SECOND);
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _SetTime(byte[] data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (data[1] < 1 || data[1] > 12 || data[2] < 1 || data[2] > 31 || data[3] < 0 || data[3] > 23
                || data[4] < 0 || data[4] > 59 || data[5] < 0 || data[5] > 59)
            return St25Bridge.PARAM;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + data[0], data[1] - 1, data[2], data[3], data[4], data[5]);
        St25Bridge.put("clockOffset", c.getTimeInMillis() - System.currentTimeMillis());
        return St25Bridge.NONE;
    }
}
