/*
 * Sends one JSON body as an HTTP POST and passes the response text, or an "Error: " message, back
 * with the caller's callback through the main-thread handler. It runs on HttpSender's executor;
 * connecting and reading each time out after 5000 ms, and Basic authentication is added only when
 * useAuth is set.
 */
package app.util2;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.tasks.DispatchRunnable;

public final class HttpPostTask implements Runnable {
    public final String address;
    public final boolean useAuth;
    public final String user;
    public final String password;
    public final String body;
    public final ResultCallback callback;

    public HttpPostTask(String address, String user, String password, String body, boolean useAuth, ResultCallback callback) {
        this.address = address;
        this.useAuth = useAuth;
        this.user = user;
        this.password = password;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = "";

        try {
            URL url = new URL(this.address);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            if (this.useAuth) {
                // user:password is UTF-8 encoded, then Base64 encoded without line breaks as the
                // Basic scheme requires; for example "a:b" becomes "YTpi".
                String auth = this.user + ":" + this.password;
                String encodedAuth = Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                String authHeaderValue  = "Basic " + encodedAuth;
                conn.setRequestProperty("Authorization", authHeaderValue);
            }

            // try-with-resources closes the output stream, which ends the request body before the
            // response is read.
            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = this.body.getBytes("UTF-8");
                os.write(input, 0, input.length);
                os.flush();
            }

            // getInputStream throws for status 400 or above, so error responses reach the catch as
            // an "Error: " message, not as their body.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so a multi-line response is joined with no
                // newlines.
                response.append(line);
            }
            br.close();
            result = response.toString();

        } catch (Exception e) {
            // Any failure, such as a bad URL, a timeout or an error status, becomes the result
            // string; nothing is thrown to the executor.
            result = "Error: " + e.getMessage();
        }

        // The callback and result are wrapped in a DispatchRunnable and posted to the main looper,
        // so that runnable executes on the main thread.
        HttpSender.mainHandler.post(new DispatchRunnable(13, this.callback, result));
    }
}
