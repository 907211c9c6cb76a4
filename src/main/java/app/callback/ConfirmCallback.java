package app.callback;

/**
 * Result of a dialog that returns a value (a choice, an index or entered text).
 */
public interface ConfirmCallback {

    void onConfirm(int requestCode, String value);

    void onCancel(int requestCode);
}
