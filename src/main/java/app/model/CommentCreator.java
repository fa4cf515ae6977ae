/*
 * Rebuilds Comment objects from a parcel by filling a no-argument instance through readFromParcel,
 * and supplies typed Comment arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentCreator implements Parcelable.Creator {
    @Override
    public Comment createFromParcel(Parcel parcel) {
        Comment comment = new Comment();
        comment.readFromParcel(parcel);
        return comment;
    }

    @Override
    public Comment[] newArray(int size) {
        return new Comment[size];
    }
}
