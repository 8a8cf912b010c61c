// Stand-in for AndroidX customview's AbsSavedState: a view state that carries its parent's state.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {

    /* The state with no parent state. */
    public static final AbsSavedState EMPTY_STATE = new AbsSavedState((Parcelable) null) {
    };

    public final Parcelable superState;

    protected AbsSavedState(Parcelable superState) {
        this.superState = superState;
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
