/*
 * When run, reloads the Most Popular fragment's questions, but only while that fragment's binding
 * is non-null.
 */
package tasks

import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular

/**
 * Loads the Most Popular list again a moment after it found no signed-in user (kind 3; the only
 * kind the list posts).
 */
class RetryRunnable(@JvmField val fragment: FragmentMostPopular, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (fragment.binding != null) fragment.loadQuestions()
    }
}
