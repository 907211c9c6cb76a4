/*
 * Rebuilds the base saved state from a Parcel. It accepts only a null parent entry and then
 * returns the shared emptyState singleton, and any other entry throws IllegalStateException.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {

    @Override
    public AbsSavedState[] newArray(int i) {
        return new AbsSavedState[i];
    }

    @Override
    public AbsSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        if (readParcelable != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.emptyState;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel parcel) {
        // Delegates with a null class loader, so both read paths share the same check.
        return createFromParcel(parcel, null);
    }

}
