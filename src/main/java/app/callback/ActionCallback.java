package app.callback;

/**
 * Called with the action chosen in a dialog.
 */
public interface ActionCallback {

    void onAction(int action);
}
