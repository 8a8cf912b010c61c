// Stand-in for Material's ParcelableSparseArray: a SparseArray of Parcelables that writes itself to a Parcel.
package com.google.android.material.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Each entry is written as its key then its value; Material writes the size, then all keys, then
 * all values, as arrays.
 */
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

    public ParcelableSparseArray(Parcel source, ClassLoader loader) {
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            int key = source.readInt();
            put(key, source.readParcelable(loader));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeParcelable(valueAt(i), flags);
        }
    }
}
