/*
 * Pairs a NotificationType with an on/off flag as a mutable holder that has public fields,
 * matching accessors, and a toString showing both values.
 */
package app.engine;

import app.device.api.NotificationType;

public class EventNotification {
    public NotificationType id;
    public boolean enable;

    public EventNotification(NotificationType id, boolean enable) {
        this.id = id;
        this.enable = enable;
    }

    public NotificationType getId() {
        return this.id;
    }

    public void setId(NotificationType id) {
        this.id = id;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        // String concatenation prints a null id as "null", so this never throws.
        return "EventNotification{" +
                "id=" + this.id +
                ", enable=" + this.enable +
                '}';
    }
}
