package app.itemclick;

/**
 * Receiver of a list click handed on by ActionClickListener: a header click ("-1") or the
 * position of the clicked item.
 */
public interface ClickCallback {

    void onClick(String value);

    void itemOnClick(int position);
}
