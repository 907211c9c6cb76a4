package reader.events;

import app.device.types.DeviceEvent;

/**
 * Carries a device notification for message 1006; no reader is stored.
 */
public final class NotificationStateEvent {
    public final DeviceEvent notification;
    public final Object userData;

    public NotificationStateEvent(final DeviceEvent notification, final Object userData) {
        this.notification = notification;
        this.userData = userData;
    }
}
