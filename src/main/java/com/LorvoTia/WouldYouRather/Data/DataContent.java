/*
 * Holds one would-you-rather question: its author, time, two choice texts with their vote counts,
 * status flags, category, separate title and choice texts for de, es, fr, it, pt and en, a
 * translated flag and a selected choice string. The snake_case getters and setters are the only
 * way to reach the private localized texts, and they map onto the camelCase public fields; for
 * example, getChoice_a_votes reads choiceAgree. As a Parcelable, writeToParcel writes every field
 * in one fixed sequence, and both the Parcel constructor and readFromParcel read that sequence
 * back, so the three must change together.
 */
package com.LorvoTia.WouldYouRather.Data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Date;

import app.model.DataContentCreator;

/**
 * Represents the content of a question in the application.
 * This class holds various attributes including user details,
 * question data, voting results, and localization support.
 */
public class DataContent implements Parcelable {

    // User and question details
    public String userName;                 // Name of the user who posted the question
    public String userId;                   // Identifier of the user
    public Date timestamp;                  // Timestamp of the question
    public int comments;                    // Number of comments on the question
    public String questionId;               // Identifier of the question

    // Choices and their corresponding vote counts
    public String choiceA;                  // Text for choice A
    public String choiceB;                  // Text for choice B
    public int choiceAgree;                 // Number of votes for choice A
    public int choiceDisagree;              // Number of votes for choice B
    public int totalVotes;                  // Total number of votes
    public boolean isRising;                // Indicates if the question is rising
    public boolean isHot;                   // Indicates if the question is hot
    public boolean isShadow;                // Shadow flag of the question
    public boolean isProfanity;             // Indicates if the question contains profanity
    public boolean boostEnabled;            // Indicates if boosting is enabled
    public String title;                    // Title of the question
    public String language;                 // Language of the question
    public int questionImage;               // Image status of the question
    public int type;                        // Type of the question
    public int priority;                    // Priority of the question
    public String category;                 // Category of the question

    @Keep
    private String title_de, title_es, title_fr, title_it, title_pt, title_en; // Titles in different languages
    @Keep
    private String choice_a_text_de, choice_a_text_es, choice_a_text_fr, choice_a_text_it, choice_a_text_pt, choice_a_text_en; // Choices for choice A in different languages
    @Keep
    private String choice_b_text_de, choice_b_text_es, choice_b_text_fr, choice_b_text_it, choice_b_text_pt, choice_b_text_en; // Choices for choice B in different languages
    /**
     * Starts as false for objects made by the no-argument constructor; the long constructor and
     * both parcel readers overwrite it.
     */
    public boolean translated = false;

    /**
     * The long constructor does not set this, so it stays null there; it is the last value written
     * to and read from a parcel.
     */
    public String selectedChoice;


    /** @noinspection unused */
    public DataContent() {
    }

    /**
     * Constructor for initializing DataContent with most properties.
     * The question id and the selected choice are left unset; the fourth and sixth arguments are ignored.
     */
    public DataContent(String userName, String userId, Date timestamp, int questionImage, int comments,
                       String questionId, String choiceA, String choiceB, int choiceAgree,
                       int choiceDisagree, int totalVotes, boolean isRising, boolean isHot,
                       boolean isShadow, boolean isProfanity, boolean boostEnabled, String title,
                       String language, int questionImageAvailable, int type, int priority,
                       String category, String title_de, String choiceA_de, String choiceB_de,
                       String title_es, String choiceA_es, String choiceB_es, String title_fr,
                       String choiceA_fr, String choiceB_fr, String title_it, String choiceA_it,
                       String choiceB_it, String title_pt, String choiceA_pt, String choiceB_pt,
                       String title_en, String choiceA_en, String choiceB_en, boolean translated) {
        this.userName = userName;
        this.userId = userId;
        this.timestamp = timestamp;
        this.comments = comments;
        this.choiceA = choiceA;
        this.choiceB = choiceB;
        this.choiceAgree = choiceAgree;
        this.choiceDisagree = choiceDisagree;
        this.totalVotes = totalVotes;
        this.isRising = isRising;
        this.isHot = isHot;
        this.isShadow = isShadow;
        this.isProfanity = isProfanity;
        this.boostEnabled = boostEnabled;
        this.title = title;
        this.language = language;
        // questionImage comes from the nineteenth argument, questionImageAvailable; passing 0 as
        // the fourth argument and 1 as the nineteenth stores 1.
        this.questionImage = questionImageAvailable;
        this.type = type;
        this.priority = priority;
        this.category = category;

        // Arguments arrive per language as title, choice A, choice B, while the parcel order below
        // is choice A, choice B, title, so the two sequences cannot be matched by position.
        this.title_de = title_de;
        this.choice_a_text_de = choiceA_de;
        this.choice_b_text_de = choiceB_de;

        this.title_es = title_es;
        this.choice_a_text_es = choiceA_es;
        this.choice_b_text_es = choiceB_es;

        this.title_fr = title_fr;
        this.choice_a_text_fr = choiceA_fr;
        this.choice_b_text_fr = choiceB_fr;

        this.title_it = title_it;
        this.choice_a_text_it = choiceA_it;
        this.choice_b_text_it = choiceB_it;

        this.title_pt = title_pt;
        this.choice_a_text_pt = choiceA_pt;
        this.choice_b_text_pt = choiceB_pt;

        this.title_en = title_en;
        this.choice_a_text_en = choiceA_en;
        this.choice_b_text_en = choiceB_en;

        this.translated = translated;
    }

    // Getters and setters for all properties

    public String getUser_name() {
        // Accessor names follow snake_case keys while the fields are camelCase; each pair only
        // reads or writes its one field with no checks, so null and any int value are accepted.
        return userName;
    }

    public void setUser_name(String _name) {
        this.userName = _name;
    }

    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getQuestion_id() {
        return questionId;
    }

    public void setQuestion_id(String question_id) {
        this.questionId = question_id;
    }

    public String getChoice_a_text() {
        return choiceA;
    }

    public void setChoice_a_text(String choice_a_text) {
        this.choiceA = choice_a_text;
    }

    public String getChoice_b_text() {
        return choiceB;
    }

    public void setChoice_b_text(String choice_b_text) {
        this.choiceB = choice_b_text;
    }

    public int getChoice_a_votes() {
        // Choice A's vote count lives in choiceAgree and choice B's in choiceDisagree; only the
        // accessor names say choice_a and choice_b.
        return choiceAgree;
    }

    public void setChoice_a_votes(int choice_a_votes) {
        this.choiceAgree = choice_a_votes;
    }

    public int getChoice_b_votes() {
        return choiceDisagree;
    }

    public void setChoice_b_votes(int choice_b_votes) {
        this.choiceDisagree = choice_b_votes;
    }

    public int getTotal_votes() {
        // totalVotes is stored on its own: neither this setter nor the vote setters recompute it,
        // so it equals choiceAgree plus choiceDisagree only if callers keep it that way.
        return totalVotes;
    }

    public void setTotal_votes(int total_votes) {
        this.totalVotes = total_votes;
    }

    public boolean isRising() {
        return isRising;
    }

    public void setRising(boolean rising) {
        isRising = rising;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isShadow() {
        return isShadow;
    }

    public void setShadow(boolean shadow) {
        isShadow = shadow;
    }

    public boolean isProfanity() {
        return isProfanity;
    }

    public void setProfanity(boolean profanity) {
        isProfanity = profanity;
    }

    public boolean isBoost_enabled() {
        return boostEnabled;
    }

    public void setBoost_enabled(boolean boost_enabled) {
        this.boostEnabled = boost_enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getQuestion_image_status() {
        // The image status is the questionImage field, which the long constructor fills from
        // questionImageAvailable.
        return questionImage;
    }

    public void setQuestion_image_status(int question_image) {
        this.questionImage = question_image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getTitle_de() {
        // Each localized text is independent of title, choiceA and choiceB; nothing in this class
        // copies one into another or sets translated when they change.
        return title_de;
    }

    public void setTitle_de(String _title_de) {
        this.title_de = _title_de;
    }

    public String getChoice_a_text_de() {
        return choice_a_text_de;
    }

    public void setChoice_a_text_de(String _choice_a_text) {
        this.choice_a_text_de = _choice_a_text;
    }

    public String getChoice_b_text_de() {
        return choice_b_text_de;
    }

    public void setChoice_b_text_de(String _choice_b_text) {
        this.choice_b_text_de = _choice_b_text;
    }


    public String getTitle_es() {
        return title_es;
    }

    public void setTitle_es(String _title_es) {
        this.title_es = _title_es;
    }

    public String getChoice_a_text_es() {
        return choice_a_text_es;
    }

    public void setChoice_a_text_es(String _choice_a_text) {
        this.choice_a_text_es = _choice_a_text;
    }

    public String getChoice_b_text_es() {
        return choice_b_text_es;
    }

    public void setChoice_b_text_es(String _choice_b_text) {
        this.choice_b_text_es = _choice_b_text;
    }

    public String getTitle_fr() {
        return title_fr;
    }

    public void setTitle_fr(String _title_fr) {
        this.title_fr = _title_fr;
    }

    public String getChoice_a_text_fr() {
        return choice_a_text_fr;
    }

    public void setChoice_a_text_fr(String _choice_a_text) {
        this.choice_a_text_fr = _choice_a_text;
    }

    public String getChoice_b_text_fr() {
        return choice_b_text_fr;
    }

    public void setChoice_b_text_fr(String _choice_b_text) {
        this.choice_b_text_fr = _choice_b_text;
    }

    public String getTitle_it() {
        return title_it;
    }

    public void setTitle_it(String _title_it) {
        this.title_it = _title_it;
    }

    public String getChoice_a_text_it() {
        return choice_a_text_it;
    }

    public void setChoice_a_text_it(String _choice_a_text) {
        this.choice_a_text_it = _choice_a_text;
    }

    public String getChoice_b_text_it() {
        return choice_b_text_it;
    }

    public void setChoice_b_text_it(String _choice_b_text) {
        this.choice_b_text_it = _choice_b_text;
    }

    public String getTitle_pt() {
        return title_pt;
    }

    public void setTitle_pt(String _title_pt) {
        this.title_pt = _title_pt;
    }

    public String getChoice_a_text_pt() {
        return choice_a_text_pt;
    }

    public void setChoice_a_text_pt(String _choice_a_text) {
        this.choice_a_text_pt = _choice_a_text;
    }

    public String getChoice_b_text_pt() {
        return choice_b_text_pt;
    }

    public void setChoice_b_text_pt(String _choice_b_text) {
        this.choice_b_text_pt = _choice_b_text;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String _title_en) {
        this.title_en = _title_en;
    }

    public String getChoice_a_text_en() {
        return choice_a_text_en;
    }

    public void setChoice_a_text_en(String _choice_a_text) {
        this.choice_a_text_en = _choice_a_text;
    }

    public String getChoice_b_text_en() {
        return choice_b_text_en;
    }

    public void setChoice_b_text_en(String _choice_b_text) {
        this.choice_b_text_en = _choice_b_text;
    }

    public boolean isTranslated() {
        // translated is a plain flag carried through parcels; no method here derives it from the
        // localized texts.
        return translated;
    }

    public void setTranslated(boolean _translated) {
        this.translated = _translated;
    }

    public String getSelected_choice() {
        return selectedChoice;
    }

    public void setSelected_choice(String selected_choice) {
        this.selectedChoice = selected_choice;
    }

    /**
     * Android looks up a Parcelable's public static CREATOR field to rebuild instances from a
     * parcel; here it holds a DataContentCreator instance.
     */
    public static final Creator<DataContent> CREATOR = new DataContentCreator();

    /**
     * Rebuilds an object from a parcel written by writeToParcel, reading each value with the
     * reader that matches its writer and in the same sequence; reading one value out of place
     * shifts every later one.
     */
    public DataContent(Parcel in) {
        userName = in.readString();
        userId = in.readString();
        long tmpTimestamp = in.readLong();
        // -1 is the marker writeToParcel uses for a null timestamp, so it turns back into null
        // here; any other value becomes a Date that many milliseconds after the epoch.
        timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp); // null handling
        comments = in.readInt();
        questionId = in.readString();
        choiceA = in.readString();
        choiceB = in.readString();
        choiceAgree = in.readInt();
        choiceDisagree = in.readInt();
        totalVotes = in.readInt();
        // Booleans travel as single bytes; writeToParcel writes 1 or 0, and any nonzero byte reads
        // as true.
        isRising = in.readByte() != 0; // boolean
        isHot = in.readByte() != 0; // boolean
        isShadow = in.readByte() != 0; // boolean
        isProfanity = in.readByte() != 0; // boolean
        boostEnabled = in.readByte() != 0; // boolean
        title = in.readString();
        language = in.readString();
        questionImage = in.readInt();
        type = in.readInt();
        priority = in.readInt();
        category = in.readString();
        // For each of de, es, fr, it, pt and en, the order is choice A, choice B, then title,
        // exactly as writeToParcel writes them.
        choice_a_text_de = in.readString();
        choice_b_text_de = in.readString();
        title_de = in.readString();
        choice_a_text_es = in.readString();
        choice_b_text_es = in.readString();
        title_es = in.readString();
        choice_a_text_fr = in.readString();
        choice_b_text_fr = in.readString();
        title_fr = in.readString();
        choice_a_text_it = in.readString();
        choice_b_text_it = in.readString();
        title_it = in.readString();
        choice_a_text_pt = in.readString();
        choice_b_text_pt = in.readString();
        title_pt = in.readString();
        choice_a_text_en = in.readString();
        choice_b_text_en = in.readString();
        title_en = in.readString();
        // translated and selectedChoice close the sequence, so a field appended to writeToParcel
        // must be read after these two.
        translated = in.readByte() != 0; // boolean
        selectedChoice = in.readString();
    }

    /**
     * Fills an existing instance from a parcel with the same sequence as the Parcel constructor,
     * overwriting every field including questionId and selectedChoice; the two readers must stay
     * identical.
     */
    public void readFromParcel(Parcel in) {
        userName = in.readString();
        userId = in.readString();
        long tmpTimestamp = in.readLong();
        timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp); // null handling
        comments = in.readInt();
        questionId = in.readString();
        choiceA = in.readString();
        choiceB = in.readString();
        choiceAgree = in.readInt();
        choiceDisagree = in.readInt();
        totalVotes = in.readInt();
        isRising = in.readByte() != 0; // boolean
        isHot = in.readByte() != 0; // boolean
        isShadow = in.readByte() != 0; // boolean
        isProfanity = in.readByte() != 0; // boolean
        boostEnabled = in.readByte() != 0; // boolean
        title = in.readString();
        language = in.readString();
        questionImage = in.readInt();
        type = in.readInt();
        priority = in.readInt();
        category = in.readString();
        choice_a_text_de = in.readString();
        choice_b_text_de = in.readString();
        title_de = in.readString();
        choice_a_text_es = in.readString();
        choice_b_text_es = in.readString();
        title_es = in.readString();
        choice_a_text_fr = in.readString();
        choice_b_text_fr = in.readString();
        title_fr = in.readString();
        choice_a_text_it = in.readString();
        choice_b_text_it = in.readString();
        title_it = in.readString();
        choice_a_text_pt = in.readString();
        choice_b_text_pt = in.readString();
        title_pt = in.readString();
        choice_a_text_en = in.readString();
        choice_b_text_en = in.readString();
        title_en = in.readString();
        translated = in.readByte() != 0; // boolean
        selectedChoice = in.readString();
    }


    @Override
    public int describeContents() {
        // No value in the parcel needs special handling such as a file descriptor, so the contents
        // bitmask is 0.
        return 0;
    }

    /**
     * Writes all fields in the sequence both readers expect; flags is not consulted, so the output
     * is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        // A null timestamp becomes -1 so that a long can always be written; both readers map -1
        // back to null.
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1); // handle null
        dest.writeInt(comments);
        dest.writeString(questionId);
        dest.writeString(choiceA);
        dest.writeString(choiceB);
        dest.writeInt(choiceAgree);
        dest.writeInt(choiceDisagree);
        dest.writeInt(totalVotes);
        dest.writeByte((byte) (isRising ? 1 : 0)); // boolean to byte
        dest.writeByte((byte) (isHot ? 1 : 0)); // boolean to byte
        dest.writeByte((byte) (isShadow ? 1 : 0)); // boolean to byte
        dest.writeByte((byte) (isProfanity ? 1 : 0)); // boolean to byte
        dest.writeByte((byte) (boostEnabled ? 1 : 0)); // boolean to byte
        dest.writeString(title);
        dest.writeString(language);
        dest.writeInt(questionImage);
        dest.writeInt(type);
        dest.writeInt(priority);
        dest.writeString(category);
        // Localized texts go out per language as choice A, choice B, title, unlike the
        // constructor's title-first argument order.
        dest.writeString(choice_a_text_de);
        dest.writeString(choice_b_text_de);
        dest.writeString(title_de);
        dest.writeString(choice_a_text_es);
        dest.writeString(choice_b_text_es);
        dest.writeString(title_es);
        dest.writeString(choice_a_text_fr);
        dest.writeString(choice_b_text_fr);
        dest.writeString(title_fr);
        dest.writeString(choice_a_text_it);
        dest.writeString(choice_b_text_it);
        dest.writeString(title_it);
        dest.writeString(choice_a_text_pt);
        dest.writeString(choice_b_text_pt);
        dest.writeString(title_pt);
        dest.writeString(choice_a_text_en);
        dest.writeString(choice_b_text_en);
        dest.writeString(title_en);
        // translated uses the same 1-or-0 byte form as the other flags, and selectedChoice is
        // written last.
        dest.writeByte((byte) (translated ? 1 : 0));
        dest.writeString(selectedChoice);
    }

}
