package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import com.google.firebase.Timestamp;

public class CommentViewModel extends ViewModel
{
    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    /**
     * The lists are always created fresh and are never restored from state, so loaded comments and
     * replies have to be fetched again after the process restarts.
     */
    public CommentViewModel(SavedStateHandle savedStateHandle)
    {
        state = savedStateHandle;
        arrayListComments = new ArrayList<>();
        arrayListCommentReplies = new ArrayList<>();
        if (state.contains("CONTENT_INDEX"))
        {
            Integer contentIndexInt = state.get("CONTENT_INDEX");
            // A null stored index becomes -1; with no key at all, contentIndex stays 0.
            contentIndex = contentIndexInt == null ? -1 : contentIndexInt;
        }
        if (state.contains("CONTENT_ID"))
        {
            contentId = state.get("CONTENT_ID");
        }
        if (state.contains("CONTENT_COMMENT_ID"))
        {
            contentCommentId = state.get("CONTENT_COMMENT_ID");
        }
        if (state.contains("REPLYING_TO_USER_ID"))
        {
            replyingToUserId = state.get("REPLYING_TO_USER_ID");
        }
        if (state.contains("REPLYING_TO_ORIGINAL_USER_ID"))
        {
            replyingToOriginalUserId = state.get("REPLYING_TO_ORIGINAL_USER_ID");
        }
        if (state.contains("REPLYING_TO_A_REPLY_USER_NAME"))
        {
            replyingToReplyUserName = state.get("REPLYING_TO_A_REPLY_USER_NAME");
        }
        if (state.contains("REPLYING_TO_A_REPLY_COMMENT"))
        {
            replyingToReplyComment = state.get("REPLYING_TO_A_REPLY_COMMENT");
        }
        if (state.contains("REPLYING_TO_A_REPLY"))
        {
            // Boolean.TRUE.equals turns a stored null into false, with no unboxing exception.
            replyingToReply = Boolean.TRUE.equals(state.get("REPLYING_TO_A_REPLY"));
        }
        if (state.contains("DOCUMENT_SNAPSHOT_LIKES_COMMENTS"))
        {
            // These snapshot values hold the paging position for comments and replies; if they are
            // missing, loading starts from the beginning.
            commentsLikesSnapshot = state.get("DOCUMENT_SNAPSHOT_LIKES_COMMENTS");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENTS"))
        {
            commentsTimestampSnapshot = state.get("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENTS");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENTS"))
        {
            commentsCommentIdSnapshot = state.get("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENTS");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENT_REPLIES"))
        {
            repliesTimestampSnapshot = state.get("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENT_REPLIES");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENT_REPLIES"))
        {
            repliesCommentIdSnapshot = state.get("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENT_REPLIES");
        }
        if (state.contains("CONTENT_USER_ID"))
        {
            contentUserId = state.get("CONTENT_USER_ID");
        }
    }

    // If we are loading comments
    public boolean isLoadingComments = false;
    // Holds the content comments
    public final ArrayList<app.model.Comment> arrayListComments;
    public final ArrayList<app.model.Comment> arrayListCommentReplies;
    // The content index
    public int contentIndex;
    // The content id
    public String contentId;
    // The content comment id
    public String contentCommentId;
    // Userid of the comment user we are replying to
    public String replyingToUserId;
    // Original userid of the comment user we are replying to
    public String replyingToOriginalUserId;
    // Username of the comment user we are replying to
    public String replyingToReplyUserName;
    // Comment of the answer we are replying to
    public String replyingToReplyComment;
    // If we are replying to a reply
    public boolean replyingToReply;
    // Comment likes snapshot
    public Long commentsLikesSnapshot;
    // The timestamp snapshot of the comments
    public Timestamp commentsTimestampSnapshot;
    // The comment id snapshot of the comments
    public String commentsCommentIdSnapshot;
    // The timestamp snapshot of the comment replies
    public Timestamp repliesTimestampSnapshot;
    // The comment id snapshot of the comment replies
    public String repliesCommentIdSnapshot;
    // The content's user id
    public String contentUserId;
    // If we are loading comment replies
    public boolean isLoadingReplies = false;
}
