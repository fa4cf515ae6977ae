/*
 * One listener class serves two screens. Kind 4 selects the share path, and any other kind is
 * treated as the category retry, where fragment is cast to FragmentCategoryContent.
 */
package com.LorvoTia.WouldYouRather

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent

/**
 * Click listener; kind picks the screen:
 * - 3: a tap on the category screen's error state hides it and loads the category again;
 * - 4: the invite-a-friend screen's share button offers the invitation text (share_text) to the
 *   apps that can send text, through the system chooser titled share_title.
 */
class FragmentClickListener(@JvmField val fragment: Fragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 4) {
            // ACTION_SEND with the type text/plain lets any app that shares text offer itself. The
            // subject and the text are read from resources at tap time, so they follow the current
            // locale.
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_title))
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text))
            // The chooser makes the system show the list of apps every time, instead of using a
            // remembered default.
            fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_title)))
        } else {
            // This cast fails with a ClassCastException if a kind other than 4 is paired with a
            // different fragment.
            val category = fragment as FragmentCategoryContent
            // The binding is read null-safely, so a late tap still reloads even when there is no
            // error view to hide.
            category.binding?.viewStubError?.visibility = View.GONE
            category.loadContent()
        }
    }
}
