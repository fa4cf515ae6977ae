package com.LorvoTia.WouldYouRather

import android.view.View

/**
 * The in-list rating card as the list adapter creates it (layout item_layout_rating): the five
 * faces' listener (OptionHighlightClickListener) reads the card under this name.
 */
class OptionViewHolder(view: View) : RatingViewHolder(view)
