/*
 * Binds to another app's service by package and action, and keeps the binding while callers hold
 * tickets. bindService blocks a worker thread while a BindThread issues the bind and
 * ConnectionCallback signals serviceReady; serviceLock and its condition coordinate those three.
 * Tickets live in a set guarded by ticketLock: getTicket adds one that an AutoReleaseTask drops
 * after 30 seconds, getImmortalTicket adds one with no timer, and when releaseTicket empties the
 * set an UnbindTask is posted to the main-thread handler to unbind one second later.
 */
package app.reader.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceConnector {
    public final Context context;
    public final Condition serviceReady;
    public final ReentrantLock serviceLock;
    public final ReentrantLock ticketLock;
    public final HashSet<Long> tickets;
    public final ServiceListener listener;
    public final String packageName;
    public final String serviceAction;
    public final Handler handler;
    /**
     * Set true by ConnectionCallback and false on disconnect or by UnbindTask; several threads
     * read it without a lock.
     */
    public boolean connected;
    public final ConnectionCallback connection;

    public final UnbindTask unbindTask = new UnbindTask(this);

    public ServiceConnector(Context context, String packageName, String serviceAction, ServiceListener listener) {
        // Binding and unbinding both use the application context rather than the caller's.
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.serviceAction = serviceAction;
        this.listener = listener;
        // Handler on the main looper, so AutoReleaseTask and UnbindTask run on the main thread.
        this.handler = new Handler(this.context.getMainLooper());
        this.serviceLock = new ReentrantLock();
        this.serviceReady = this.serviceLock.newCondition();
        this.ticketLock = new ReentrantLock();
        this.tickets = new HashSet<>();
        this.connected = false;

        this.connection = new ConnectionCallback();
    }

    public boolean bindService() {
        if (connected) return true;

        try {
            Looper main = Looper.myLooper();
            // bindService waits up to five seconds per try, and ServiceConnection callbacks arrive
            // on the main thread, so waiting there would block the callback it waits for; the
            // throw is caught and turned into a false return.
            if (main != null && main == context.getMainLooper()) {
                throw new IllegalStateException("calling this from your main thread can lead to deadlock");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // Two tries: each holds serviceLock, starts a BindThread and awaits; await releases the
        // lock so BindThread can take it, and BindThread's signalAll wakes this wait after
        // connecting or after its own 3-second wait.
        for (int tries = 0; tries < 2; tries++) {
            try {
                Log.v("g", "bindService: " + tries);
                serviceLock.lock();
                new BindThread(this).start();
                this.serviceReady.await(5, TimeUnit.SECONDS);
                serviceLock.unlock();
            } catch (InterruptedException e) {
                serviceLock.unlock();
                e.printStackTrace();
            }
            // ConnectionCallback sets connected before it signals, so a successful bind is visible
            // here.
            if (connected) {
                break;
            } else {
                Log.e("g", "bindService retry");
            }
        }

        if (!connected) {
            Log.e("g", "bindService fail");
        }

        return connected;
    }

    public boolean checkServiceAccessable() {
        Iterator iterator = AnalyticsHelper.listInstalledApps(context, 0);
        while (iterator.hasNext()) {
            ApplicationInfo pkg = (ApplicationInfo) iterator.next();
            if (pkg.packageName.equals(this.packageName)) {
                Log.d("g", AnalyticsHelper.concat3("GeneralCtrl, package ", this.packageName, " is found."));
                return true;
            }
        }
        Log.e("g", "GeneralCtrl, package " + this.packageName + " is not found");
        return false;
    }

    public long getImmortalTicket() {
        // Cancels a pending unbind only if serviceLock is free right now; while a bind holds it,
        // the removal is skipped rather than blocking.
        if (this.serviceLock.tryLock()) {
            this.handler.removeCallbacks(this.unbindTask);
            this.serviceLock.unlock();
        }
        this.ticketLock.lock();

        // Ticket values are millisecond timestamps, so two requests in the same millisecond get
        // the same value and share one set entry.
        long t = System.currentTimeMillis();
        this.tickets.add(t);

        this.ticketLock.unlock();

        return t;
    }

    public long getTicket() {
        if (
                this.serviceLock.tryLock()
        ) {
            this.handler.removeCallbacks(this.unbindTask);
            this.serviceLock.unlock();
        }
        this.ticketLock.lock();

        long ticket = System.currentTimeMillis();
        this.tickets.add(ticket);

        // Release the ticket automatically after 30 seconds.
        this.handler.postDelayed(new AutoReleaseTask(this, ticket), 30000);

        this.ticketLock.unlock();
        return ticket;
    }

    public boolean isTicketExist(long ticket) {
        this.ticketLock.lock();
        boolean exist = this.tickets.contains(ticket);
        this.ticketLock.unlock();

        return exist;
    }

    public boolean releaseTicket(long ticket) {
        this.ticketLock.lock();
        boolean res = this.tickets.remove(ticket);

        // Runs whether or not the ticket was present; the last holder leaving reschedules one
        // unbind a second later, removing any earlier one first so only one is pending, and
        // UnbindTask rechecks the set before unbinding.
        if (this.tickets.isEmpty()) {
            if (this.connected) {
                this.handler.removeCallbacks(this.unbindTask);
                this.handler.postDelayed(this.unbindTask, 1000);
            } else {
                Log.i("g", "Service has disconnected");
            }
        }

        this.ticketLock.unlock();

        return res;
    }

    public static final int FLAG_NONE = 0;

    public class ConnectionCallback implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d("g", AnalyticsHelper.concat3("Service ", className.getClassName(), " is connected"));
            if (listener != null) {
                listener.onServiceConnected(className, service);
            }

            // Set before signalling so bindService and BindThread see true when they wake.
            connected = true;

            // Locking succeeds here because BindThread and bindService release serviceLock while
            // they await.
            serviceLock.lock();
            Log.v("g", "Locker notify at connected");
            serviceReady.signal();
            serviceLock.unlock();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d("g", AnalyticsHelper.concat3("Service ", className.getClassName(), " is disconnected"));
            if (listener != null) {
                listener.onServiceDisconnected(className);
            }
            connected = false;
        }
    }
}
