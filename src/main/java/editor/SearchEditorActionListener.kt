/*
 * Sends the keyboard's search action through a simulated tap on the search icon, so both paths run
 * one handler.
 */
package editor

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent

/**
 * The keyboard's search action in the search field (kind 1) does what a tap on the search icon
 * does (SearchClickListener kind 0).
 */
class SearchEditorActionListener(@JvmField val fragment: FragmentSearchContent, @JvmField val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes only the search action; false lets the field's default handling
        // run for any other action, such as next or done.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.binding.mImageViewSearch.performClick()
            return true
        }
        return false
    }
}
