/*
 * Rebuilds Question objects from a parcel by filling a no-argument instance through
 * readFromParcel, and supplies typed Question arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class QuestionCreator implements Parcelable.Creator {
    @Override
    public Question createFromParcel(Parcel source) {
        Question question = new Question();
        question.readFromParcel(source);
        return question;
    }

    @Override
    public Question[] newArray(int size) {
        return new Question[size];
    }
}
