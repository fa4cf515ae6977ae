/*
 * Rebuilds User objects from a parcel by filling a no-argument instance through readFromParcel,
 * and makes typed User arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserCreator implements Parcelable.Creator {
    @Override
    public User createFromParcel(Parcel source) {
        User user = new User();
        user.readFromParcel(source);
        return user;
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
