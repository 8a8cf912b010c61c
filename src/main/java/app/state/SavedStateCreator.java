/*
 * Rebuilds one of three saved-state types from a parcel, picking the type from the kind fixed at
 * construction. Both createFromParcel variants branch the same way, and the one without a class
 * loader passes null. newArray returns an array whose element type matches the same kind.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

/**
 * Shared creator for several saved-state types, chosen by {@code kind}.
 */

public final class SavedStateCreator
       implements Parcelable.ClassLoaderCreator {

     /**
      * 0 means the empty AbsSavedState, 1 a ParcelableSparseArray, and any other value an
      * ExtendableSavedState.
      */
     public final int kind;
  //------------------------------------------------

    public SavedStateCreator(final int kind) {
        this.kind = kind;
    }
  //------------------------------------------------

    @Override
    public Object createFromParcel(final Parcel parcel) {
        switch (kind) {
            case 1: return new ParcelableSparseArray(parcel, null);
            case 0:
                // The empty state must have been written with a null super state; a non-null one
                // is rejected with an exception instead of being discarded.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                // Returns the shared empty-state constant, so every kind 0 read yields the same
                // object.
                return AbsSavedState.EMPTY_STATE;
            default:
                return new ExtendableSavedState(parcel, null);
        }
    }
  //------------------------------------------------

    @Override
    public Object[] newArray(int length) {
        // The array type follows kind; for example, kind 2 with length 3 gives an
        // ExtendableSavedState[3] of nulls.
        switch (kind) {
            case 1: return new ParcelableSparseArray[length];
            case 0:
                return new AbsSavedState[length];
            default:
                return new ExtendableSavedState[length];
        }
    }

	
  //------------------------------------------------

    @Override
    public Object createFromParcel(final Parcel parcel, final ClassLoader loader) {
        switch (kind) {
            case 1: return new ParcelableSparseArray(parcel, loader);
            case 0:
                // Same check as the loader-less path, but the super state is read with the
                // supplied class loader.
                if (parcel.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            default:
                return new ExtendableSavedState(parcel, loader);
        }
    }
}
