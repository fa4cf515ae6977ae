/*
 * Parcel creator for DataContent: each object is built by passing the parcel straight to
 * DataContent's Parcel constructor, and arrays are sized as requested.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorvoTia.WouldYouRather.Data.DataContent;

public final class DataContentCreator implements Parcelable.Creator {
    @Override
    public DataContent createFromParcel(Parcel parcel) {
        return new DataContent(parcel);
    }

    @Override
    public DataContent[] newArray(int size) {
        return new DataContent[size];
    }
}
