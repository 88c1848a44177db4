/*
 * Saves a sparse map from integer ids to Parcelable states across a Parcel. writeToParcel writes
 * the super state, a count, an id array and a matching Parcelable array, and the Parcel
 * constructor reads them back in that same order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

import compat.StateCreator;

public final class SavedState extends AbsSavedState {
    public SavedState(Parcel in, ClassLoader loader) {
        super(in, loader);

        // The read order must mirror writeToParcel exactly; the count sizes the id array so
        // readIntArray gets an array of the written length.
        int N = in.readInt();
        int[] ids = new int[N];
        in.readIntArray(ids);
        Parcelable[] savedStates = in.readParcelableArray(loader);
        parcelableValues = new SparseArray<>(N);
        for (int i = 0; i < N; i++) {
            // Entry i pairs ids[i] with savedStates[i], so both arrays must keep the same order.
            parcelableValues.append(ids[i], savedStates[i]);
        }
    }

    public SparseArray parcelableValues;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);

        // A null map is written as count 0 with empty arrays, so reading it back yields an empty
        // map rather than null.
        int N = (parcelableValues != null) ? parcelableValues.size() : 0;
        out.writeInt(N);

        int[] ids = new int[N];
        Parcelable[] savedStates = new Parcelable[N];
        for (int i = 0; i < N; i++) {
            ids[i] = parcelableValues.keyAt(i);
            savedStates[i] = (Parcelable) parcelableValues.valueAt(i);
        }
        out.writeIntArray(ids);
        out.writeParcelableArray(savedStates, flags);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(2);
}
