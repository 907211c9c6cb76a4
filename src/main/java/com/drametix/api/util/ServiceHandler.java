/*
 * Binds to a service in another package, located by package and action, by component, or by both.
 * The binding is kept while tickets are outstanding and dropped one second after the last one is
 * released. bindService blocks a non-main caller up to three seconds, until onServiceConnected
 * sets the flag and signals mCondition. getTicket tickets release themselves after thirty seconds,
 * while getImmortalTicket tickets last until releaseTicket. Taking a ticket cancels a pending
 * unbind where possible. runnableUnbindService takes mLocker before mTicketLock.
 */
package com.drametix.api.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceHandler {

    private final static String TAG = "USDK.SrvHdlr";

    private Context mContext;

    private Handler mHandler;
    private ReentrantLock mLocker;
    private Condition mCondition;
    private ReentrantLock mTicketLock;
    /**
     * Outstanding tickets, guarded by mTicketLock; while it is non-empty the delayed unbind leaves
     * the binding alone.
     */
    private Set<Long> ticketSet;

    private ServiceConnection mServiceConnection;
    private ServiceConnectionCallback mConnectionCallback;

    private Intent mBindIntent;
    private ComponentName mServiceCmp;
    private String mPackage;
    private String mAction;
    /**
     * Set under mLocker on connection; cleared on null binding, disconnection, binding death and
     * after unbinding.
     */
    private boolean isServiceConnected;

    /**
     * Setting the package makes the intent explicit enough for bindService, which rejects purely
     * implicit service intents from Android 5.0.
     */
    public ServiceHandler (Context context, String packageName, String action, ServiceConnectionCallback connectionCallback) {

        mContext = context.getApplicationContext();
        mPackage = packageName;
        mAction = action;

        mBindIntent = new Intent();
        mBindIntent.setAction(mAction);
        mBindIntent.setPackage(mPackage);

        mConnectionCallback = connectionCallback;

        mHandler = new Handler(mContext.getMainLooper());
        mLocker = new ReentrantLock();
        mCondition = mLocker.newCondition();
        mTicketLock = new ReentrantLock();

        ticketSet = new HashSet<Long>();
        isServiceConnected = false;

        mServiceConnection = new ServiceConnection();

    }

    /**
     * mAction stays null here, so bindService logs the component instead.
     */
    public ServiceHandler (Context context, ComponentName componentName, ServiceConnectionCallback connectionCallback) {

        mContext = context.getApplicationContext();
        mServiceCmp = componentName;
        mPackage = mServiceCmp.getPackageName();

        mBindIntent = new Intent();
        mBindIntent.setComponent(mServiceCmp);

        mConnectionCallback = connectionCallback;

        mHandler = new Handler(mContext.getMainLooper());
        mLocker = new ReentrantLock();
        mCondition = mLocker.newCondition();
        mTicketLock = new ReentrantLock();

        ticketSet = new HashSet<Long>();
        isServiceConnected = false;

        mServiceConnection = new ServiceConnection();
    }

    public ServiceHandler (Context context, ComponentName componentName, String action, ServiceConnectionCallback connectionCallback) {

        mContext = context.getApplicationContext();
        mServiceCmp = componentName;
        mPackage = mServiceCmp.getPackageName();

        mBindIntent = new Intent();
        mBindIntent.setAction(action);
        mBindIntent.setComponent(mServiceCmp);

        mConnectionCallback = connectionCallback;

        mHandler = new Handler(mContext.getMainLooper());
        mLocker = new ReentrantLock();
        mCondition = mLocker.newCondition();
        mTicketLock = new ReentrantLock();

        ticketSet = new HashSet<Long>();
        isServiceConnected = false;

        mServiceConnection = new ServiceConnection();
    }


    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            IllegalStateException exception =  new IllegalStateException("calling this from your main thread can lead to deadlock");
            throw exception;
        }
    }

    /**
     * Cancels a pending delayed unbind. tryLock means it never blocks. If mLocker is held, for
     * example during a bind wait or a running unbind, it gives up and returns false, and the
     * pending unbind still rechecks ticketSet before acting.
     */
    private boolean stopUnbindService() {
        if(!mLocker.tryLock()) {
            Log.i(TAG, "stop unbindService failed. locker is locked");
            return false;
        }

        mHandler.removeCallbacks(runnableUnbindService);

        mLocker.unlock();
        return true;
    }

    /**
     * Returns true when there is nothing to unbind. Otherwise it re-posts the unbind one second
     * ahead, so a burst of releases keeps at most one pending unbind and restarts its delay.
     */
    private boolean unbindService() {
        if(!isServiceConnected) {
            Log.i(TAG, "Service has disconnected");
            return true;
        } else {
            mHandler.removeCallbacks(runnableUnbindService);
            mHandler.postDelayed(runnableUnbindService, 1000);
            return false;
        }
    }

    /**
     * Returns true immediately when already connected and false on the main thread. Otherwise it
     * returns the connection state after binding and waiting up to three seconds; that is false if
     * the bind was rejected or the connection came too late.
     */
    public boolean bindService() {

        stopUnbindService();

        // Holding mLocker across bindService means onServiceConnected, which runs on the main
        // thread, cannot signal before await starts; it blocks on mLocker until await releases it.
        mLocker.lock();

        if (isServiceConnected) {
            Log.d(TAG, "Service has bound and connected");
            mLocker.unlock();
            return true;
        }

        try {
            ensureNotOnMainThread(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            mLocker.unlock();
            return false;
        }

        try {

            Log.i(TAG, "Binding " + mBindIntent.getPackage() + " - "
                    + (mBindIntent.getComponent() != null ? mBindIntent.getComponent().toShortString() : mBindIntent.getAction()));

            // BIND_AUTO_CREATE starts the service if needed; if the system refuses the bind, it
            // returns false and there is no wait.
            boolean isBound = mContext.bindService(mBindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

            Log.d(TAG, "Locker wait for 3 sec.");
            if (isBound)
                mCondition.await(3, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mLocker.unlock();
        return isServiceConnected;
    }

    /**
     * Reports only whether mPackage appears among installed apps, not whether its service can be
     * bound.
     */
    public boolean checkServiceAccessable() {
        Iterator<ApplicationInfo> iterator = AnalyticsHelper.listInstalledApps(mContext, 0);

        while(iterator.hasNext()) {
            ApplicationInfo appInfo = iterator.next();
            if(appInfo.packageName.equals(mPackage))  {
                android.util.Log.i(TAG, "GeneralCtrl, " + "package " + mPackage + " is found.");
                return true;
            }
        }

        android.util.Log.e(TAG, "GeneralCtrl, " + "package " + mPackage + " is not found");
        return false;
    }

    /**
     * Has no auto-release, so the binding stays up until this ticket is passed to releaseTicket.
     */
    public long getImmortalTicket() {

        stopUnbindService();

        mTicketLock.lock();

        long ticket = System.currentTimeMillis();
        while (!ticketSet.add(ticket))
            ticket++;

        mTicketLock.unlock();

        return ticket;
    }

    public long getTicket() {

        stopUnbindService();

        mTicketLock.lock();

        long newTicket = System.currentTimeMillis();
        while (!ticketSet.add(newTicket))
            newTicket++;
        final long ticket = newTicket;

        // auto release
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mTicketLock.lock();

                // Runs on the main thread thirty seconds later. A ticket already released is left
                // alone; otherwise releasing it may schedule the unbind.
                final boolean leftTicket = ticketSet.contains(ticket);

                if (leftTicket) {
                    mTicketLock.unlock();
                    android.util.Log.i(TAG, String.format("Auto release ticket %d", ticket));
                    releaseTicket(ticket);
                }
                else {
                    mTicketLock.unlock();
                }
            }
        }, 30 * 1000);

        mTicketLock.unlock();

        return ticket;
    }

    public boolean isTicketExist(long ticket) {
        mTicketLock.lock();
        boolean exist = ticketSet.contains(ticket);
        mTicketLock.unlock();
        return exist;
    }

    /**
     * Returns whether the ticket was present. An empty set afterwards, even after an unknown
     * ticket, schedules the delayed unbind.
     */
    public boolean releaseTicket(long ticket) {
        mTicketLock.lock();
        boolean removed = ticketSet.remove(ticket);

        if (ticketSet.isEmpty())
            unbindService();

        mTicketLock.unlock();
        return removed;
    }

    /**
     * Runs on the main thread. It unbinds only if no ticket was taken during the delay, so a
     * ticket taken in that second keeps the binding.
     */
    private Runnable runnableUnbindService = new Runnable () {

        @Override
        public void run() {

            mLocker.lock();
            mTicketLock.lock();

            if (ticketSet.isEmpty()){
                if (isServiceConnected) {
                    try {
                        mContext.unbindService(mServiceConnection);
                        Log.i(TAG, "Service " + mPackage + " unbound");
                        isServiceConnected = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Log.e(TAG, "unbind service failed, service is disconnected");
                }
            }
            else {
                Log.w(TAG, String.format("Still has %d task working", ticketSet.size()));
            }

            mTicketLock.unlock();
            mLocker.unlock();
        }
    };

    /**
     * Forwards each event to the caller's callback before updating the flag. On connection, the
     * callback therefore finishes before a waiting bindService wakes and returns true.
     */
    public class ServiceConnection implements android.content.ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            AnalyticsHelper.logInfo("Service " ,name.getClassName() , " is connected", TAG);

            if (mConnectionCallback != null) {
                mConnectionCallback.onServiceConnected(name, service);
            }

            mLocker.lock();
            isServiceConnected = true;
            android.util.Log.v(TAG, "Locker notify at connected");
            mCondition.signal();
            mLocker.unlock();

        }

        @Override
        public void onNullBinding(ComponentName name) {
            AnalyticsHelper.logInfo("Service " ,name.getClassName() , " is bound to null", TAG);
            // Sent instead of onServiceConnected when the service returns a null binder, so a
            // waiting bindService times out and returns false.
            isServiceConnected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AnalyticsHelper.logInfo("Service " ,name.getClassName() , " is disconnected", TAG);

            if (mConnectionCallback != null) {
                mConnectionCallback.onServiceDisconnected(name);
            }
            isServiceConnected = false;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            AnalyticsHelper.logInfo("Service binder " ,name.getClassName() , " is died", TAG);

            if (mConnectionCallback != null) {
                mConnectionCallback.onBindingDied(name);
            }
            // The binding is dead, so a later bindService must bind again rather than wait for a
            // reconnect.
            isServiceConnected = false;
        }

    }

    /**
     * Lets the owner react to binder events; these calls arrive on the main thread, ahead of the
     * handler's own flag update.
     */
    public interface ServiceConnectionCallback {

        public void onServiceConnected(ComponentName name, IBinder service);

        public void onServiceDisconnected(ComponentName name);

        public void onBindingDied(ComponentName name);

    }


}
