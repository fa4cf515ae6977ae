package viewutils

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view of an add screen's layout by id (the served ViewBindings lookup, id first). */
object ViewFinder {
    @JvmStatic
    fun findView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
