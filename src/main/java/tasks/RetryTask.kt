/*
 * When run, reloads the Rising or Fresh fragment's list, and does nothing when its binding is
 * null.
 */
package tasks

import androidx.fragment.app.Fragment
import app.addquestion.FreshFragment
import app.addquestion.RisingFragment

/**
 * Loads a list again a moment after it found no signed-in user: kind 6 the Rising tab, kind 7 the
 * Fresh tab.
 */
class RetryTask(@JvmField val fragment: Fragment, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 6 is handled as Fresh, so fragment must then be a FreshFragment or
        // the cast throws.
        if (kind == 6) {
            val rising = fragment as RisingFragment
            val binding = rising.binding ?: return
            // Rising reloads with whichever sort button is checked now.
            rising.loadQuestions(binding.sortToggleGroup.checkedButtonId)
        } else {
            val fresh = fragment as FreshFragment
            if (fresh.binding != null) fresh.loadContent()
        }
    }
}
