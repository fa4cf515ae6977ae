package com.LorvoTia.WouldYouRather;

/**
 * Implemented by anything that needs to react to a new width and height.
 */
public interface CommentsHost {
    void onSizeChanged(int width, int height);
}
