/*
 * Callback for an item click, given an IntPair and a brand index.
 */
package app.talvitra;

import app.menu.IntPair;

public interface ItemClickListener {
    void onItemClick(IntPair pair, int brandIndex);
}
