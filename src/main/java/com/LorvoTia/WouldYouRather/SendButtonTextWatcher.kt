package com.LorvoTia.WouldYouRather

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches the message field of the contact dialog (ActivityMain.showContactDialog): the send
 * button is enabled only while the message holds text.
 */
class SendButtonTextWatcher(private val sendButton: View, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        sendButton.isEnabled = !s.isNullOrEmpty()
    }
}
