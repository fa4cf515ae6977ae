/*
 * Holds a user profile and lets it travel through an Android Parcel. It keeps the name, id, five
 * event timestamps, messaging tokens, favourites, coin balance and language. writeToParcel and
 * readFromParcel cover the fields in one matching order, so both must change together. CREATOR
 * uses UserCreator, which fills a no-argument instance through readFromParcel.
 */
package app.model;

import com.google.firebase.Timestamp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class User implements Parcelable {
    public String userName;
    public String userId;
    public Timestamp timestampUserNameChange;
    public Timestamp timestampUserProfilePhotoChange;
    public Timestamp timestampAddedNewQuestion;
    public Timestamp timestampRewardedCoins;
    public Timestamp timestampLastNotification;
    /**
     * The constructor and setter store the caller's list itself; a list read from a parcel is a
     * new ArrayList.
     */
    public List<String> messagingTokens;
    public List<String> favorites;
    public int coins;
    public String language;

    public User(String userName, String userId, Timestamp timestampUserNameChange, Timestamp timestampUserProfilePhotoChange,
                Timestamp timestampAddedNewQuestion, Timestamp timestampRewardedCoins, Timestamp timestampLastNotification,
                List<String> messagingTokens, List<String> favorites, int coins, String language) {
        this.userName = userName;
        this.userId = userId;
        this.timestampUserNameChange = timestampUserNameChange;
        this.timestampUserProfilePhotoChange = timestampUserProfilePhotoChange;
        this.timestampAddedNewQuestion = timestampAddedNewQuestion;
        this.timestampRewardedCoins = timestampRewardedCoins;
        this.timestampLastNotification = timestampLastNotification;
        this.messagingTokens = messagingTokens;
        this.favorites = favorites;
        this.coins = coins;
        this.language = language;
    }

    /**
     * Used by UserCreator before every field is read from the parcel.
     */
    public User() {
    }

    // Leaves every field at its Java default.
    public User(int i) {
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_id() {
        return userId;
    }

    public Timestamp getTimestamp_user_name_change() {
        return timestampUserNameChange;
    }

    public Timestamp getTimestamp_user_profile_photo_change() {
        return timestampUserProfilePhotoChange;
    }

    public Timestamp getTimestamp_added_new_question() {
        return timestampAddedNewQuestion;
    }

    public Timestamp getTimestamp_rewarded_coins() {
        return timestampRewardedCoins;
    }

    public Timestamp getTimestamp_last_notification() {
        return timestampLastNotification;
    }

    public List<String> getMessaging_tokens() {
        return messagingTokens;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public int getCoins() {
        return coins;
    }

    public String getLanguage() {
        return language;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public void setTimestamp_user_name_change(Timestamp timestampUserNameChange) {
        this.timestampUserNameChange = timestampUserNameChange;
    }

    public void setTimestamp_user_profile_photo_change(Timestamp timestampUserProfilePhotoChange) {
        this.timestampUserProfilePhotoChange = timestampUserProfilePhotoChange;
    }

    public void setTimestamp_added_new_question(Timestamp timestampAddedNewQuestion) {
        this.timestampAddedNewQuestion = timestampAddedNewQuestion;
    }

    public void setTimestamp_rewarded_coins(Timestamp timestampRewardedCoins) {
        this.timestampRewardedCoins = timestampRewardedCoins;
    }

    public void setTimestamp_last_notification(Timestamp timestampLastNotification) {
        this.timestampLastNotification = timestampLastNotification;
    }

    public void setMessaging_tokens(List<String> messagingTokens) {
        this.messagingTokens = messagingTokens;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    /**
     * Must read fields in the order writeToParcel writes them; otherwise every later field gets
     * the wrong value.
     */
    public void readFromParcel(Parcel source) {
        userName = source.readString();
        userId = source.readString();
        // The class loader of Timestamp is passed so each nested timestamp can be
        // recreated.
        timestampUserNameChange = source.readParcelable(Timestamp.class.getClassLoader());
        timestampUserProfilePhotoChange = source.readParcelable(Timestamp.class.getClassLoader());
        timestampAddedNewQuestion = source.readParcelable(Timestamp.class.getClassLoader());
        timestampRewardedCoins = source.readParcelable(Timestamp.class.getClassLoader());
        timestampLastNotification = source.readParcelable(Timestamp.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, otherwise a new
        // ArrayList with the same strings in the same order.
        messagingTokens = source.createStringArrayList();
        favorites = source.createStringArrayList();
        // coins follows the two lists, so their lengths must be read exactly for this int to line
        // up.
        coins = source.readInt();
        language = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        // Each Timestamp is written as a nested parcelable; a null one reads back as null.
        dest.writeParcelable(timestampUserNameChange, flags);
        dest.writeParcelable(timestampUserProfilePhotoChange, flags);
        dest.writeParcelable(timestampAddedNewQuestion, flags);
        dest.writeParcelable(timestampRewardedCoins, flags);
        dest.writeParcelable(timestampLastNotification, flags);
        // writeStringList writes the list length first, or -1 for null, then each string.
        dest.writeStringList(messagingTokens);
        dest.writeStringList(favorites);
        dest.writeInt(coins);
        dest.writeString(language);
    }

    /**
     * Android looks up this static field by name to rebuild User objects and arrays.
     */
    public static final Creator<User> CREATOR = new UserCreator();

}
