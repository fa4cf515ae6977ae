/*
 * Handles a click on the question search screen. Mode 0 saves the typed text as the query, hides
 * the soft keyboard and starts a search. Any other mode hides the empty and error stubs, resets
 * the adapter, empties the result list and reruns the saved query. Both modes end in the
 * fragment's searchQuestions.
 */
package app.addquestion

import android.view.ViewStub
import android.widget.EditText
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent
import app.util.ClickThrottle

class SearchClickListener(
    val fragment: FragmentSearchContent,
    val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                val f = fragment
                // The tap is ignored when ClickThrottle.isThrottled(200) is true, or when the view
                // is drawn at anything but full opacity, so a dimmed button does nothing.
                if (ClickThrottle.isThrottled(200) || v.alpha != 1.0f) return

                // The query is stored on the view model so the other mode can repeat it without
                // reading the input again.
                f.viewModel.searchQuery = (f.binding.searchInput as EditText).text.toString()

                // Hide the keyboard before running the search
                val activity = f._activity
                val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                // With nothing focused, a new View stands in so the hide and clearFocus calls
                // still have a receiver.
                val view = activity.currentFocus ?: android.view.View(activity)
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()

                f.searchQuestions(f.viewModel.searchQuery)
            }
            else -> {
                val f = fragment
                (f.binding.emptyStub as ViewStub).visibility = android.view.View.GONE
                (f.binding.errorStub as ViewStub).visibility = android.view.View.GONE
                f.viewModel.isLoading = true

                val a = f.adapter!!
                a.reset()

                // The size is read before clear() so the adapter learns how many rows went. For
                // example, 12 questions gives notifyItemRangeRemoved(0, 12).
                val old = f.viewModel.questions.size
                f.viewModel.questions.clear()
                a.notifyItemRangeRemoved(0, old)

                f.searchQuestions(f.viewModel.searchQuery)
            }
        }
    }
}
