package app.itemclick;

/**
 * Holds the screen that owns a clickable list and the callback its clicks go to
 * (ActionClickListener actions 14 and above).
 */
public class ClickHolder {

    public final Object owner;
    public final Object callback;

    public ClickHolder(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
