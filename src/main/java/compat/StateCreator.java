/*
 * Parcelable creator whose mode picks the type it restores; only mode 2, SavedState, is supported,
 * and any other mode throws IllegalStateException on reading.
 */
package compat;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.SavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int mode;

    public StateCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (mode != 2) {
            throw new IllegalStateException("No state for mode " + mode);
        }
        return new SavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Without a class loader, the parcel is read with a null loader.
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
