/*
 * Orders views by descending Z, so the view with the higher elevation sorts first; views with
 * equal Z compare as 0.
 */
package coordinatorlayout;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.Comparator;

public final class ZOrderComparator
		implements Comparator<View> {
	
	@Override
	public final int compare(final View lhs,
							 final View rhs) {

		final float lz = ViewCompat.getZ(lhs);
	    final float rz = ViewCompat.getZ(rhs);

	    if (lz > rz) {
	        return -1;
	    } else if (lz < rz) {
	        return 1;
	    }
	    return 0;
	}
}
