/*
 * Posted by getTicket to drop a ticket 30 seconds later if it is still held.
 */
package app.reader.service;

import android.util.Log;

public final class AutoReleaseTask implements Runnable {
    public final ServiceConnector service;
    public final long ticket;

    public AutoReleaseTask(ServiceConnector service, long ticket) {
        this.service = service;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        this.service.ticketLock.lock();

        if (this.service.tickets.contains(this.ticket)) {
            // ticketLock is released before releaseTicket, which locks it again itself.
            this.service.ticketLock.unlock();
            Log.i("g", String.format("Auto release ticket %d", ticket));

            this.service.releaseTicket(ticket);
        } else {
            this.service.ticketLock.unlock();
        }
    }
}
