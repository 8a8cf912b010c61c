// Stand-in for Material's ExtendableSavedState: a saved state with a Bundle of extra states.
package com.google.android.material.stateful;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    public final Bundle extendableStates;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        extendableStates = source.readBundle(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(extendableStates);
    }
}
