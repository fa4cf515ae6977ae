/*
 * Callback contract for reporting a change in comment count, keyed by list position.
 */
package com.LorvoTia.WouldYouRather;

public interface CommentsHost {
    void updateCommentCount(int position, int countChange);
}
