package viewutils

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view of a fragment's layout by id (the served ViewBindings lookup, id first). */
object ViewFinder {
    @JvmStatic
    fun findView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
