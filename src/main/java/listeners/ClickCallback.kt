/*
 * Hides the empty stub only while the fragment's binding exists, but reloads in either case. GONE
 * on a stub that was never inflated does not inflate it.
 */
package listeners

import android.view.View
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent

/** A tap on a user's questions error state (kind 7) hides it and loads the list again. */
class ClickCallback(@JvmField val fragment: FragmentUserContent, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.emptyStub?.visibility = View.GONE
        fragment.loadContent()
    }
}
