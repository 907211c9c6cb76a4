package app.callback;

/**
 * Result of a dialog that returns several values (a time range, a date, an editing action).
 */
public interface ActionConfirmCallback {

    void onConfirm(int requestCode, Object... data);

    void onCancel(int requestCode);
}
