/*
 * Parcelable base that carries a parent's saved state and uses the shared emptyState object to
 * mean "no parent". The constructor that takes a parent stores emptyState as null, and reading a
 * null back from a Parcel yields emptyState. The same parent value is therefore not held in the
 * same form before and after a round trip.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for saved state that wraps the state of a parent.
 */
public abstract class AbsSavedState implements Parcelable {
    /**
     * EmptyState is handed out as an AbsSavedState by SavedStateCreator, so it is a subtype of
     * this class.
     */
    public static final EmptyState emptyState = new EmptyState();
    public final Parcelable superState;
    /**
     * Rebuilds only the emptyState singleton, and it rejects any parcel whose parent entry is not
     * null.
     */
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new SavedStateCreator();

    public AbsSavedState() {
        this.superState = null;
    }

    /**
     * A null parent is rejected, so callers pass emptyState for none, which is then stored as
     * null.
     */
    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException(
                    "superState must not be null");
        }
        this.superState =
                parcelable != AbsSavedState.emptyState ? parcelable : null;
    }

    /**
     * A null read from the parcel becomes emptyState, so getSuperState never returns null for an
     * instance read this way.
     */
    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? AbsSavedState.emptyState : readParcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped parent state.
     */
    public final Parcelable getSuperState() {
        return this.superState;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes null when the parent was emptyState or the no-argument constructor was used.
        parcel.writeParcelable(this.superState, flags);
    }
}
