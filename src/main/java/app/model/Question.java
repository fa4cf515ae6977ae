/*
 * Holds one two-choice question and lets it travel through an Android Parcel. It keeps the author,
 * timestamp, choice texts, vote counts, flags, title, image status, type and chosen answer.
 * writeToParcel and readFromParcel walk the fields in one shared order, so both must change
 * together. CREATOR uses QuestionCreator, which fills a no-argument instance via readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Question implements Parcelable {
    public String userName;
    public String userId;
    /**
     * Boxed Long so a missing time can be null; in a parcel, null travels as -1.
     */
    public Long timestamp;
    public int comments;
    public String questionId;
    public String choiceAText;
    public String choiceBText;
    public int choiceAVotes;
    public int choiceBVotes;
    /**
     * Kept as its own value; nothing here recomputes it from choiceAVotes and choiceBVotes.
     */
    public int totalVotes;
    public boolean hot;
    public boolean shadow;
    public boolean profanity;
    public String title;
    public int questionImageStatus;
    public int type;
    /**
     * Not set by the long constructor; only setSelected_choice and readFromParcel fill it.
     */
    public String selectedChoice;

    public Question(String userName, String userId, Long timestamp, int tmpTimestamp, int comments, String questionId, String choiceAText,
                    String choiceBText, int choiceAVotes, int choiceBVotes, int totalVotes, boolean hot, boolean shadow, boolean profanity,
                    String title, int questionImageStatus, int type) {
        this.userName = userName;
        this.userId = userId;
        this.timestamp = timestamp;
        this.comments = comments;
        this.choiceAText = choiceAText;
        this.choiceBText = choiceBText;
        this.choiceAVotes = choiceAVotes;
        this.choiceBVotes = choiceBVotes;
        this.totalVotes = totalVotes;
        this.hot = hot;
        this.shadow = shadow;
        this.profanity = profanity;
        this.title = title;
        this.questionImageStatus = questionImageStatus;
        this.type = type;
    }

    /**
     * Leaves every field at its default; QuestionCreator relies on it before reading the parcel.
     */
    public Question() {
    }

    // Leaves every field at its Java default.
    public Question(int i) {
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_id() {
        return userId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getComments() {
        return comments;
    }

    public String getQuestion_id() {
        return questionId;
    }

    public String getChoice_a_text() {
        return choiceAText;
    }

    public String getChoice_b_text() {
        return choiceBText;
    }

    public int getChoice_a_votes() {
        return choiceAVotes;
    }

    public int getChoice_b_votes() {
        return choiceBVotes;
    }

    public int getTotal_votes() {
        return totalVotes;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isProfanity() {
        return profanity;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestion_image_status() {
        return questionImageStatus;
    }

    public int getType() {
        return type;
    }

    public String getSelected_choice() {
        return selectedChoice;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setQuestion_id(String questionId) {
        this.questionId = questionId;
    }

    public void setChoice_a_text(String choiceAText) {
        this.choiceAText = choiceAText;
    }

    public void setChoice_b_text(String choiceBText) {
        this.choiceBText = choiceBText;
    }

    public void setChoice_a_votes(int choiceAVotes) {
        this.choiceAVotes = choiceAVotes;
    }

    public void setChoice_b_votes(int choiceBVotes) {
        this.choiceBVotes = choiceBVotes;
    }

    public void setTotal_votes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setProfanity(boolean profanity) {
        this.profanity = profanity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestion_image_status(int questionImageStatus) {
        this.questionImageStatus = questionImageStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected_choice(String selectedChoice) {
        this.selectedChoice = selectedChoice;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would push every later value
     * onto the wrong field.
     */
    public void readFromParcel(Parcel source) {
        userName = source.readString();
        userId = source.readString();
        long tmpTimestamp = source.readLong();
        // -1 marks a null timestamp; any other value is autoboxed into the Long, so 1500 becomes
        // Long 1500.
        timestamp = tmpTimestamp == -1 ? null : tmpTimestamp;
        comments = source.readInt();
        questionId = source.readString();
        choiceAText = source.readString();
        choiceBText = source.readString();
        choiceAVotes = source.readInt();
        choiceBVotes = source.readInt();
        totalVotes = source.readInt();
        // Each flag is one byte, nonzero read as true.
        hot = source.readByte() != 0;
        shadow = source.readByte() != 0;
        profanity = source.readByte() != 0;
        title = source.readString();
        questionImageStatus = source.readInt();
        type = source.readInt();
        selectedChoice = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        // Unboxes timestamp when present, otherwise writes -1, the value readFromParcel turns back
        // into null.
        dest.writeLong(timestamp != null ? timestamp : -1);
        dest.writeInt(comments);
        dest.writeString(questionId);
        dest.writeString(choiceAText);
        dest.writeString(choiceBText);
        dest.writeInt(choiceAVotes);
        dest.writeInt(choiceBVotes);
        dest.writeInt(totalVotes);
        // Booleans go out as byte 1 for true and 0 for false and are read back in the same order.
        dest.writeByte(hot ? (byte) 1 : (byte) 0);
        dest.writeByte(shadow ? (byte) 1 : (byte) 0);
        dest.writeByte(profanity ? (byte) 1 : (byte) 0);
        dest.writeString(title);
        dest.writeInt(questionImageStatus);
        dest.writeInt(type);
        // Last value written; any new field must be added to both methods at the same position.
        dest.writeString(selectedChoice);
    }

    /**
     * Android reads this static field by name to recreate Question objects and arrays.
     */
    public static final Creator<Question> CREATOR = new QuestionCreator();

}
