/*
 * Rebuilds BoostRequest objects from a parcel by creating an empty instance and letting its
 * readFromParcel fill it, and supplies typed arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoostRequestCreator implements Parcelable.Creator {
    @Override
    public BoostRequest createFromParcel(Parcel source) {
        BoostRequest boostRequest = new BoostRequest();
        boostRequest.readFromParcel(source);
        return boostRequest;
    }

    @Override
    public BoostRequest[] newArray(int size) {
        return new BoostRequest[size];
    }
}
