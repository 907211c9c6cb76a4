/*
 * Polls MainWorker until it is exiting, and on a pending screen-state change either reconnects the
 * shared reader (screen on) or disconnects it (screen off). Coordination is through shared state:
 * the worker's screenStateLock flag and screenStateGuard monitor, and the static readerManager,
 * which is locked while the reader is touched. A local screenOn value remembers the last state
 * handled, so each transition is acted on once.
 */
package app.tasks;

import types.ConnectionState;
import rfid.reader.log.Logger;
import app.reader.service.AppInfo;
import app.util2.AppUtils;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

/**
 * Meant to be run on its own thread; run only returns once worker.exiting becomes true.
 */
public final class ScreenStateMonitor implements Runnable {

    public final MainWorker worker;

    public ScreenStateMonitor(MainWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        // true while the reader is kept connected for the screen-on state
        boolean screenOn = true;
        // Each pass sleeps 100 ms outside the guard, so other threads can set screenStateLock
        // between checks.
        while (!worker.exiting) {
            synchronized (worker.screenStateGuard) {
                // The flag is cleared only on the screen-on path; on screen-off it stays set, so
                // this branch repeats every pass but does nothing more once screenOn is false.
                if (worker.screenStateLock) {
                    if (worker.getScreenState()) {
                        if (!screenOn) {
                            // readerManager is rechecked after taking its monitor, because a null
                            // check outside the lock does not cover the reader and manager being
                            // changed in between.
                            if (MainWorker.readerManager != null) synchronized (MainWorker.readerManager) {
                                if ( MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                                    // connect
                                    MainWorker.readerManager.getReader().addListener(MainWorker.getInstance());

                                    // A reader that is already connected only gets the listener
                                    // re-added and no new connect.
                                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Disconnected) {
                                        Throwable localThrowable = null;
                                        try {
                                            // The device-type ordinal picks the route: 1 and 6
                                            // reconnect inline on this thread, 2, 7, 9 and 4
                                            // submit a ConnectTask with different arguments, 3 and
                                            // 8 submit a TaskRunnable, and any other ordinal does
                                            // nothing.
                                            switch (MainWorker.readerManager.getReader().getDeviceType().ordinal()) {
                                                case 1:
                                                case 6:
                                                    MainWorker.readerManager.refreshConnection();
                                                    MainWorker.readerManager.getReader().connect();
                                                    break;

                                                case 2:
                                                case 7:
                                                case 9:
                                                    MainWorker.workerExecutor.submit(new ConnectTask(2));
                                                    break;

                                                case 3:
                                                case 8:
                                                    MainWorker.workerExecutor.submit(new TaskRunnable(1, this));
                                                    break;

                                                case 4:
                                                    MainWorker.workerExecutor.submit(new ConnectTask(3));
                                                    break;

                                                default:
                                                    break;
                                            }
                                            Logger.debug("Action screen on: connect");

                                        } catch (Exception e)  {
                                            localThrowable = e;
                                        }
                                        // A failure is logged by message only; screenOn still
                                        // becomes true below, so the connect is not retried on the
                                        // next pass.
                                        if (localThrowable != null)
                                            Logger.error(localThrowable.getMessage());
                                    }

                                    // DataWedge is turned back on only when a current fragment
                                    // exists and is not visible.
                                    if (MainActivity.currentFragment != null && !MainActivity.currentFragment.isVisible()) {
                                        worker.enableDataWedge(true);
                                    }
                                } else {
                                    Logger.debug("Action screen on: try first connect");
                                    // With no reader yet, the manager is asked to make its first
                                    // connection instead.
                                    MainWorker.readerManager.firstConnection();
                                }
                                screenOn = true;
                            }
                        }
                        worker.screenStateLock = false;
                    } else {
                        if (screenOn) {
                            if (MainWorker.readerManager != null) synchronized (MainWorker.readerManager) {
                                if (MainWorker.readerManager != null) {
                                    // Discovery is stopped even when there is no reader.
                                    MainWorker.readerManager.stopDiscovery();

                                    if (MainWorker.readerManager.getReader() != null) {
                                        // disconnect
                                        MainWorker.readerManager.getReader().removeListener(MainWorker.getInstance());

                                        if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                                            // DataWedge is disabled before the disconnect, and the
                                            // gun key code is restored and a Disconnected status
                                            // broadcast after it.
                                            worker.enableDataWedge(false);
                                            MainWorker.readerManager.getReader().disconnect();
                                            MainWorker.readerManager.restoreGunKeyCode();
                                            AppUtils.sendConnectStatusInfo(worker.context, ConnectionState.Disconnected.getCode());
                                            Logger.error("Action screen off: disconnect");
                                        }
                                    }
                                }
                                // Set even when no reader was connected, so the next screen-on
                                // pass will reconnect.
                                screenOn = false;
                            }
                        }
                    }
                    // This sleep runs while the guard is still held.
                    AppInfo.sleep(100);
                }
            }
            AppInfo.sleep(100);
        }
    }
}
