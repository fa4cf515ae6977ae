package com.LorvoTia.WouldYouRather.Fragments

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.LorvoTia.WouldYouRather.R

/**
 * The share button of the invite-a-friend screen: offers the invitation text (share_text) to the
 * apps that can send text, through the system chooser titled share_title.
 */
class InviteShareClickListener(private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_title))
            .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text))
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_title)))
    }
}
