/*
 * RecyclerView holder that only wraps the given view, with no fields or binding of its own.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

public final class EmptyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
