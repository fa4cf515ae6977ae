/*
 * Reads the fragment's binding only when a click arrives instead of keeping one. With no view the
 * click does nothing; otherwise the checked sort button's id goes to loadQuestions.
 */
package actions

import android.view.View
import app.addquestion.RisingFragment

/**
 * Click on the Rising tab's error view (kind 9): the error goes away and the list loads again in
 * the chosen sort order.
 */
class ClickAction(@JvmField val fragment: RisingFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding ?: return
        binding.errorStub.visibility = View.GONE
        fragment.loadQuestions(binding.sortToggleGroup.checkedButtonId)
    }
}
