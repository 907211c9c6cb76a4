/*
 * Queues HTTP POST requests on one shared worker thread, so they run one at a time in submission
 * order, and holds the main-thread Handler that HttpPostTask posts its results to.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpSender {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void send(String address, String jsonBody, String user, String password, boolean auth, ResultCallback callback) {
        executor.execute(new HttpPostTask(address, user, password, jsonBody, auth, callback));
    }
}
