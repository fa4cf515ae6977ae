/*
 * Holds a comment or reply on a question, with author, text, counts, reply target and several
 * document ids, and lets it travel through an Android Parcel. writeToParcel and readFromParcel
 * share one fixed field order, so adding or moving a field means editing both the same way.
 * CREATOR hands off to CommentCreator, which starts from the no-argument constructor and then
 * overwrites every field from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Comment implements Parcelable {
    public String userName;
    public String userId;
    public String comment;
    public Date timestamp;
    public int likes;
    public int comments;
    public String commentId;
    public boolean profanity;
    public int commentType;
    public String replyingToCommentId;
    public String replyingToUserId;
    public String replyingToUserName;
    public String questionUserId;
    public String questionOwner;
    public String documentId;
    public String documentQuestionId;
    public String documentCommentId;
    public String commentReply;
    /**
     * Boxed so a null state can be told apart from false; the two main constructors start both
     * this field and questionComment at FALSE.
     */
    public Boolean userLike;
    public Boolean questionComment;

    public Comment() {
        profanity = false;
        // Starts the two Boolean fields at FALSE rather than null; a parcel read afterwards can
        // still set them back to null.
        questionComment = userLike = Boolean.FALSE;
    }

    public Comment(String userName, String userId, String comment, String commentId, Date timestamp, int likes, int comments, boolean profanity,
                   int commentType, String replyingToCommentId, String replyingToUserId, String questionUserId) {
        // Only the fields named in the parameter list are set; documentId, documentQuestionId,
        // documentCommentId, replyingToUserName, commentReply and questionOwner stay null until
        // their setters run.
        questionComment = userLike = Boolean.FALSE;
        this.userName = userName;
        this.userId = userId;
        this.comment = comment;
        this.commentId = commentId;
        this.timestamp = timestamp;
        this.likes = likes;
        this.comments = comments;
        this.profanity = profanity;
        this.commentType = commentType;
        this.replyingToCommentId = replyingToCommentId;
        this.replyingToUserId = replyingToUserId;
        this.questionUserId = questionUserId;
    }

    // Leaves every field at its Java default.
    public Comment(int i) {
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_id() {
        return userId;
    }

    public String getComment() {
        return comment;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }

    public String getComment_id() {
        return commentId;
    }

    public boolean isProfanity() {
        return profanity;
    }

    public int getComment_type() {
        return commentType;
    }

    public String getReplying_to_comment_id() {
        return replyingToCommentId;
    }

    public String getReplying_to_user_id() {
        return replyingToUserId;
    }

    public String getQuestion_user_id() {
        return questionUserId;
    }

    public String getDocument_id() {
        return documentId;
    }

    public String getDocument_question_id() {
        return documentQuestionId;
    }

    public String getDocument_comment_id() {
        return documentCommentId;
    }

    public String getReplying_to_user_name() {
        return replyingToUserName;
    }

    public String getComment_reply() {
        return commentReply;
    }

    public Boolean getUser_like() {
        return userLike;
    }

    public String getQuestion_owner() {
        return questionOwner;
    }

    public Boolean getQuestion_comment() {
        return questionComment;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setComment_id(String commentId) {
        this.commentId = commentId;
    }

    public void setProfanity(boolean profanity) {
        this.profanity = profanity;
    }

    public void setComment_type(int commentType) {
        this.commentType = commentType;
    }

    public void setReplying_to_comment_id(String replyingToCommentId) {
        this.replyingToCommentId = replyingToCommentId;
    }

    public void setReplying_to_user_id(String replyingToUserId) {
        this.replyingToUserId = replyingToUserId;
    }

    public void setQuestion_user_id(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public void setDocument_id(String documentId) {
        this.documentId = documentId;
    }

    public void setDocument_question_id(String documentQuestionId) {
        this.documentQuestionId = documentQuestionId;
    }

    public void setDocument_comment_id(String documentCommentId) {
        this.documentCommentId = documentCommentId;
    }

    public void setReplying_to_user_name(String replyingToUserName) {
        this.replyingToUserName = replyingToUserName;
    }

    public void setComment_reply(String commentReply) {
        this.commentReply = commentReply;
    }

    public void setUser_like(Boolean userLike) {
        this.userLike = userLike;
    }

    public void setQuestion_owner(String questionOwner) {
        this.questionOwner = questionOwner;
    }

    public void setQuestion_comment(Boolean questionComment) {
        this.questionComment = questionComment;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    /**
     * Must read in the same order writeToParcel writes; reading one value too many or too few
     * shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        userName = source.readString();
        userId = source.readString();
        comment = source.readString();
        commentId = source.readString();
        long tmpTimestamp = source.readLong();
        // -1 is the marker writeToParcel uses for a missing date, so it becomes null again; any
        // other value is milliseconds since the epoch.
        timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp);
        likes = source.readInt();
        comments = source.readInt();
        // Nonzero means true, matching the 1 or 0 written for profanity.
        profanity = source.readByte() != 0;
        commentType = source.readInt();
        replyingToCommentId = source.readString();
        replyingToUserId = source.readString();
        questionUserId = source.readString();
        documentId = source.readString();
        documentQuestionId = source.readString();
        documentCommentId = source.readString();
        replyingToUserName = source.readString();
        commentReply = source.readString();
        // readValue returns whatever writeValue stored, including null, so the cast keeps a
        // missing like state as null.
        userLike = (Boolean) source.readValue(Boolean.class.getClassLoader());
        questionOwner = source.readString();
        questionComment = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(comment);
        dest.writeString(commentId);
        // A null date is sent as -1; otherwise getTime() sends milliseconds since the epoch, so a
        // date at 1000 ms writes 1000.
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1);
        dest.writeInt(likes);
        dest.writeInt(comments);
        dest.writeByte(profanity ? (byte) 1 : (byte) 0);
        dest.writeInt(commentType);
        dest.writeString(replyingToCommentId);
        dest.writeString(replyingToUserId);
        dest.writeString(questionUserId);
        dest.writeString(documentId);
        dest.writeString(documentQuestionId);
        dest.writeString(documentCommentId);
        dest.writeString(replyingToUserName);
        dest.writeString(commentReply);
        // writeValue tags the value with its type, which lets a null Boolean survive the round
        // trip where a single byte could not.
        dest.writeValue(userLike);
        dest.writeString(questionOwner);
        dest.writeValue(questionComment);
    }

    /**
     * Android finds this static field by name when rebuilding Comment objects from a parcel.
     */
    public static final Creator<Comment> CREATOR = new CommentCreator();

}
