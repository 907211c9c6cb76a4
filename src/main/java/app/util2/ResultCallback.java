/*
 * Receives the response text, or an "Error: " message, from one HTTP POST.
 */
package app.util2;

public interface ResultCallback {
    void onResult(String result);
}
