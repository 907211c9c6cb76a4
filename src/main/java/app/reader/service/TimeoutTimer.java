/*
 * Reports whether more than timeoutInMillis has passed since construction or the last resetTime.
 */
package app.reader.service;

import java.util.Date;

public class TimeoutTimer {
    public final int timeoutInMillis;
    public Date lastTime;

    public TimeoutTimer(int timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
        lastTime = new Date();
    }

    public boolean isTimeout() {
        Date current = new Date();
        long diffInMs = current.getTime() - lastTime.getTime();
        // Strictly greater, so exactly the timeout still counts as not expired.
        return diffInMs > timeoutInMillis;
    }

    public void resetTime() {
        lastTime = new Date();
    }
}
