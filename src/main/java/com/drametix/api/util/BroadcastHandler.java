/*
 * Registers a caller-supplied result receiver on demand and unregisters it once no tickets are
 * outstanding. RegisterBroadcastReciver starts a BroadcastReciverMonitor thread, which registers
 * the receiver under mLocker and signals the caller; the caller waits up to five seconds.
 * getTicket hands out unique time-based tickets that release themselves after three seconds on the
 * main looper. releaseTicket removes a ticket, and when the set becomes empty it unregisters the
 * receiver. ticketSet is guarded by mTicketLock, while registration is coordinated through mLocker
 * and mCondition.
 */
package com.drametix.api.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BroadcastHandler {

    private final static String TAG = "USDK.BrocastHdlr";

    private final String MOBOLINK_API_ACTION                = "mobolink.api.action";
    private final String STAGEGO_API_ACTION                 = "stagego.api.action";
    private final String STAGEGO_API_RESULT_ACTION          = "ActionStageGoResult";
    private final String STAGEGO_2_PACKAGE_NAME             = "com.drametix.stagego2";

    private Context mContext;

    /**
     * Bound to the main looper, so the ticket auto-release callbacks always run on the main
     * thread.
     */
    private Handler mHandler;
    private ReentrantLock mLocker;
    private Condition mCondition;
    private ReentrantLock mTicketLock;
    /**
     * Outstanding tickets, guarded by mTicketLock; when it becomes empty, releaseTicket
     * unregisters the receiver.
     */
    private Set<Long> ticketSet;

    /**
     * Set by the monitor thread under mLocker and cleared in releaseTicket under mTicketLock.
     */
    private boolean isBroadcastReciverRegistered;

    private BroadcastReceiver mResultReceiver;
    private IntentFilter mIntentFilter;

    public BroadcastHandler (Context context, IntentFilter intentFilter, BroadcastReceiver resultReceiver) {

        // Using the application context means registration and unregistration always go through
        // the same long-lived context.
        mContext = context.getApplicationContext();
        mHandler = new Handler(mContext.getMainLooper());
        mLocker = new ReentrantLock();
        mCondition = mLocker.newCondition();
        mTicketLock = new ReentrantLock();

        ticketSet = new HashSet<Long>();

        isBroadcastReciverRegistered = false;

        mIntentFilter = intentFilter;
        mResultReceiver = resultReceiver;
    }

    /**
     * The caller blocks waiting for a signal, so running on the main looper's thread is refused by
     * throwing.
     */
    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            IllegalStateException exception =  new IllegalStateException("calling this from your main thread can lead to deadlock");
            throw exception;
        }
    }

    /**
     * Returns true at once if already registered. On the main thread it returns false. Otherwise
     * it blocks until the monitor thread has registered the receiver, or until five seconds pass.
     */
    public boolean RegisterBroadcastReciver() {

        if(isBroadcastReciverRegistered) {
            return true;
        }

        try {
            ensureNotOnMainThread(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {

            // The lock is taken before the monitor starts, so the monitor cannot signal before
            // await begins. The monitor must acquire mLocker to signal, and await releases it.
            mLocker.lock();
            BroadcastReciverMonitor brm = new BroadcastReciverMonitor();
            brm.start();
            mCondition.await(5, TimeUnit.SECONDS);
            mLocker.unlock();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This is false if the wait timed out or was interrupted before registration.
        return isBroadcastReciverRegistered;
    }


    /**
     * The ticket is the current time in milliseconds, bumped until unique; two calls within the
     * same millisecond at 1000 yield 1000 and 1001.
     */
    public long getTicket() {

        mTicketLock.lock();

        long newTicket = System.currentTimeMillis();
        while (!ticketSet.add(newTicket))
            newTicket++;
        final long ticket = newTicket;

        // Three seconds later, on the main thread, a ticket that is still held is released
        // automatically.
        mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mTicketLock.lock();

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
            }, 3 * 1000);

        mTicketLock.unlock();

        return ticket;
    }

    /**
     * Returns whether the ticket was present. When the set is empty afterwards, even if the ticket
     * was unknown, the receiver is unregistered and the flag cleared. If unregistering throws, for
     * example because the receiver was never registered, the exception is printed and the flag is
     * left unchanged.
     */
    public boolean releaseTicket(long ticket) {
        mTicketLock.lock();
        boolean removed = ticketSet.remove(ticket);

        try {
            if (ticketSet.isEmpty() && mResultReceiver != null) {
                mContext.unregisterReceiver(mResultReceiver);
                isBroadcastReciverRegistered = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        mTicketLock.unlock();
        return removed;
    }

    /**
     * Registers the receiver only if it is not already registered, then wakes every waiter either
     * way.
     */
    public class BroadcastReciverMonitor extends Thread {

        public BroadcastReciverMonitor () {
        }

        @Override
        public void run() {

            mLocker.lock();

            if(!isBroadcastReciverRegistered) {
                // From API 34, context-registered receivers need an export flag; RECEIVER_EXPORTED
                // lets broadcasts from other apps reach this receiver.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    mContext.registerReceiver(mResultReceiver, mIntentFilter);
                } else {
                    mContext.registerReceiver(mResultReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
                }

                isBroadcastReciverRegistered = true;
            }

            mCondition.signalAll();
            mLocker.unlock();

        }
    }


}
