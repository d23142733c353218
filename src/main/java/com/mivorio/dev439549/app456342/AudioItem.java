package com.mivorio.dev439549.app456342;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no state, so it parcels to nothing; AudioItemCreator builds the instances.
 */
final class AudioItem implements Parcelable {
    /**
     * Every parcel of this type is read back through AudioItemCreator.
     */
    public static final Parcelable.Creator CREATOR = new AudioItemCreator();

    /**
     * The argument is ignored.
     */
    AudioItem(byte unused) {
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
