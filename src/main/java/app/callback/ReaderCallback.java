package app.callback;

/**
 * Result of a yes/no dialog (confirm or cancel).
 */
public interface ReaderCallback {

    void onConfirm(int requestCode);

    void onCancel(int requestCode);
}
