/*
 * Cycles the battery image through the fragment's icon list once per second by rescheduling itself
 * on the fragment's handler. It keeps running until it is removed from that handler.
 */
package app.ui.listener;

import com.drametix.tagaccess2.ui.ConnectionStatusFragment;

public final class StatusImageCycler implements Runnable {
    public final ConnectionStatusFragment fragment;

    public StatusImageCycler(final ConnectionStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.binding.linkedBattery.setImageResource(fragment.batteryIconIds[fragment.pollCount]);
        // The index wraps modulo the array length, so with four icons the count goes 3 → 0.
        fragment.pollCount = (fragment.pollCount + 1) % fragment.batteryIconIds.length;
        fragment.handler.postDelayed(this, 1000);
    }
}
