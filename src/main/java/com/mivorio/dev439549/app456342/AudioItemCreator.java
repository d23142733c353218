/*
 * Parcelable creator that reads nothing from the parcel: each call builds AudioItem((byte) 0), and
 * newArray returns a null-filled array of the given size.
 */
package com.mivorio.dev439549.app456342;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel source) {
        return new AudioItem((byte) 0);
    }

    @Override
    public Object[] newArray(final int size) {
        return new AudioItem[size];
    }
    
}
