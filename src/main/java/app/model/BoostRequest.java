/*
 * Holds one boost record (question, user, vote counts, start and end timestamps, enabled flag) and
 * lets it travel through an Android Parcel. writeToParcel writes the fields in a fixed order and
 * readFromParcel reads them back in that same order, so the two methods must change together.
 * CREATOR delegates to BoostRequestCreator, which fills a fresh instance through readFromParcel.
 */
package app.model;

import com.google.firebase.Timestamp;

import android.os.Parcel;
import android.os.Parcelable;

public class BoostRequest implements Parcelable {
    public int boostId;
    public String questionId;
    public String userId;
    public int votesReceived;
    public int votesRequested;
    public Timestamp timestampStart;
    public Timestamp timestampEnd;
    public boolean enabled;

    /**
     * Used by BoostRequestCreator, which then fills every field from the parcel.
     */
    public BoostRequest() {
    }

    public BoostRequest(int boostId, String questionId, String userId, int votesReceived, int votesRequested,
                        Timestamp timestampStart, Timestamp timestampEnd, boolean enabled) {
        this.boostId = boostId;
        this.questionId = questionId;
        this.userId = userId;
        this.votesReceived = votesReceived;
        this.votesRequested = votesRequested;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        this.enabled = enabled;
    }

    // Leaves every field at its Java default.
    public BoostRequest(int i) {
    }

    public int getBoost_id() {
        return boostId;
    }

    public String getQuestion_id() {
        return questionId;
    }

    public String getUser_id() {
        return userId;
    }

    public int getVotes_received() {
        return votesReceived;
    }

    public int getVotes_requested() {
        return votesRequested;
    }

    public Timestamp getTimestamp_start() {
        return timestampStart;
    }

    public Timestamp getTimestamp_end() {
        return timestampEnd;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBoost_id(int boostId) {
        this.boostId = boostId;
    }

    public void setQuestion_id(String questionId) {
        this.questionId = questionId;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public void setVotes_received(int votesReceived) {
        this.votesReceived = votesReceived;
    }

    public void setVotes_requested(int votesRequested) {
        this.votesRequested = votesRequested;
    }

    public void setTimestamp_start(Timestamp timestampStart) {
        this.timestampStart = timestampStart;
    }

    public void setTimestamp_end(Timestamp timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value onto the wrong field.
     */
    public void readFromParcel(Parcel source) {
        boostId = source.readInt();
        questionId = source.readString();
        userId = source.readString();
        votesReceived = source.readInt();
        votesRequested = source.readInt();
        // The class loader of Timestamp is passed so the nested object can be recreated.
        timestampStart = source.readParcelable(Timestamp.class.getClassLoader());
        timestampEnd = source.readParcelable(Timestamp.class.getClassLoader());
        // Any nonzero byte counts as true, matching the 1 or 0 written below.
        enabled = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boostId);
        dest.writeString(questionId);
        dest.writeString(userId);
        dest.writeInt(votesReceived);
        dest.writeInt(votesRequested);
        // A null timestamp is written as a null parcelable and read back as null.
        dest.writeParcelable(timestampStart, flags);
        dest.writeParcelable(timestampEnd, flags);
        // The flag goes out as byte 1 for true and 0 for false.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this static field by name to rebuild BoostRequest objects and arrays from a
     * parcel.
     */
    public static final Creator<BoostRequest> CREATOR = new BoostRequestCreator();

}
