/*
 * Immutable device notification made of an event type and an untyped payload; toString shows only
 * the type, never the payload.
 */
package rfid.reader.protocol;

import app.device.types.DeviceEvent;

public class NotificationEventArgs {
    public final DeviceEvent notificationType;
    public final Object payload;

    public NotificationEventArgs(DeviceEvent notificationType, Object payload) {
        this.notificationType = notificationType;
        this.payload = payload;
    }

    public String toString()
    {
        return "NotificationEventArgs: " + this.notificationType;
    }
}
