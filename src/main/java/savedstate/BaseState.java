package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class BaseState extends AbsSavedState {
    public final Parcelable superState;

    public BaseState(Parcel in, ClassLoader loader) {
        super(in, loader);
        superState = getSuperState();
    }

    public BaseState(Parcelable superState) {
        super(superState);
        this.superState = getSuperState();
    }
}
