/*
 * The binding is read null-safely, so a tap that arrives after the view is gone still calls
 * loadFavorites, with nothing to hide.
 */
package clicks

import android.view.View
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites

/** A tap on the My Favorites error state (kind 6) hides it and loads the favorites again. */
class ClickHandler(@JvmField val fragment: FragmentMyFavorites, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.errorStub?.visibility = View.GONE
        fragment.loadFavorites()
    }
}
