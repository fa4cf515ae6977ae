/*
 * Callback that hands back a loaded DataContent together with a lock flag and an error message.
 */
package com.LorvoTia.WouldYouRather;

import com.LorvoTia.WouldYouRather.Data.DataContent;

public interface ContentCallback {
    void deliver(DataContent content, boolean lock, String error);
}
