/*
 * Runs on the handler to unbind the service once no tickets remain, holding serviceLock then
 * ticketLock so neither a bind nor a ticket change interleaves.
 */
package app.reader.service;

import android.util.Log;

public final class UnbindTask implements Runnable {
    public final ServiceConnector service;

    public UnbindTask(ServiceConnector service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.serviceLock.lock();
        this.service.ticketLock.lock();

        // A ticket taken after this task was posted keeps the binding.
        if (!this.service.tickets.isEmpty()) {
            Log.w("g", String.format("Still has %d task working", this.service.tickets.size()));
        } else if (this.service.connected) {
            try {
                this.service.context.unbindService(this.service.connection);
                Log.i("g", "Service " + this.service.packageName + " unbound");
                // Cleared here so the next bindService binds again instead of returning early.
                this.service.connected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("g", "unbind service failed, service is disconnected");
        }

        this.service.ticketLock.unlock();
        this.service.serviceLock.unlock();
    }

}
