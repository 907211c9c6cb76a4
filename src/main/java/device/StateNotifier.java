package device;

/**
 * Delivers a state change to the device's listener on its own thread.
 */
public final class StateNotifier implements Runnable {

    /**
     * Runs on a new thread per change, so listeners may see notifications out of order.
     */
    public final Device device;
    public final Object state;

    /** Constructor */
    public StateNotifier(Device device, Object state) {

        this.device = device;
        this.state = state;
    }

    @Override
    public void run() {

        // Passes the device's state as read when this runs, not the state at the time of the
        // change.
        this.device.stateListener.onStateChanged(this.device.state, this.state);
    }
}
