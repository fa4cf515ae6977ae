package b2

import android.view.View
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent

/**
 * Click listener the code names by its compiled name: a tap on the category screen's error state
 * (kind 3) hides it and loads the category again.
 */
class b_2(@JvmField val fragment: FragmentCategoryContent, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.viewStubError?.visibility = View.GONE
        fragment.loadContent()
    }
}
