/*
 * Runs background tasks on one lazily created, process-wide cached thread pool, which reuses idle
 * threads and creates new ones when none are free. Creating the singleton and reading its pool are
 * both synchronized on locker, so concurrent first calls create only one pool.
 */
package com.drametix.api.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InternalExecutor {
    private static final Object locker = new Object();

    private static InternalExecutor mInstance;

    private ExecutorService mCachedThreadPool;

    private InternalExecutor() {
        mCachedThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * Runs the command asynchronously; the pool is created on the first call.
     */
    public static void execute(Runnable command) {
        getExecutorService().execute(command);
    }

    private ExecutorService getCachedThreadPool() {
        return mCachedThreadPool;
    }

    private static ExecutorService getExecutorService() {
        ExecutorService cachedThreadPool;
        synchronized (locker){
            cachedThreadPool = getInstance().getCachedThreadPool();
        }
        return cachedThreadPool;
    }

    private static InternalExecutor getInstance(){
        synchronized (locker){
            if (mInstance == null){
                mInstance = new InternalExecutor();
            }
            return mInstance;
        }
    }
}
