/*
 * Hides the error stub only while the fragment's binding exists, but always starts a fresh load.
 * Setting GONE on a stub that was never inflated leaves it uninflated.
 */
package handlers

import android.view.View
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular

/** A tap on the Most Popular error state (kind 5) hides it and loads the list again. */
class RetryClickListener(@JvmField val fragment: FragmentMostPopular, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.viewStubError?.visibility = View.GONE
        fragment.loadQuestions()
    }
}
