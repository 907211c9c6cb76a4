/*
 * Worker that issues the bind for ServiceConnector.bindService and then waits for the connection
 * callback.
 */
package app.reader.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class BindThread extends Thread {
    public final ServiceConnector service;

    public BindThread(ServiceConnector service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // Waits until bindService's await (or another bind) has released serviceLock.
        this.service.serviceLock.lock();
        try {
            // If already connected, it skips binding but still signals in finally.
            if (!this.service.connected) {
                Intent intent = new Intent(this.service.serviceAction);
                intent.setPackage(this.service.packageName);
                Log.i("g", "Binding " + this.service.packageName + " - " + this.service.serviceAction);
                this.service.context.bindService(intent, this.service.connection, Context.BIND_AUTO_CREATE);

                try {
                    Log.i("g", "Locker wait for 3 sec.");
                    // await releases serviceLock so onServiceConnected can lock it and signal;
                    // after 3 seconds it stops waiting either way.
                    this.service.serviceReady.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                Log.v("g", "Not bind, serviceConn=" + (this.service.connection == null) + ", isSrvConned=" + this.service.connected);
            }
        } finally {
            // Always wakes bindService, whether the bind connected, timed out or was interrupted.
            this.service.serviceReady.signalAll();
            this.service.serviceLock.unlock();
        }
    }
}
