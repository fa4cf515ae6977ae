/*
 * Mirrors a coin count delivered to an androidx Observer onto one of three add-question fragments,
 * chosen by mode. Each change is stored on the fragment and then written to layoutCoins.d. That
 * write happens at once, is clamped to max_coins, or runs through a 600 ms ValueAnimator that
 * starts from the number currently shown. The same count then drives layoutCoins.f and the enabled
 * state of the submit button. The running animator sits in a shared Ref.ObjectRef, so a later
 * change can cancel it before starting its own.
 */
package app.addquestion

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.LorvoTia.WouldYouRather.databinding.CoinsBinding
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import listeners.CoinCountUpdateListener

/**
 * mode picks both the branch and the fragment class: 0 casts to FragmentAddANewImagePost, 1 to
 * FragmentAddANewQuestion, and any other value to FragmentAddANewQuestionWithImages. A mismatched
 * pair throws ClassCastException on the first change. Observers built with the same animatorRef
 * share one animator slot.
 */
class CoinCountObserver(
    val fragment: Fragment,
    val animatorRef: Ref.ObjectRef<ValueAnimator?>,
    val mode: Int
) : Observer<Any?> {

    /**
     * o must be a non-null Int, since the cast throws on null or any other type. The three
     * branches run the same steps and differ only in fragment class, listener argument and submit
     * rule.
     */
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                // FragmentAddANewImagePost
                val it = o as Int
                val frag = fragment as FragmentAddANewImagePost
                // When the binding is null the update is dropped entirely, and coinCount is not
                // stored either.
                val binding = frag.binding ?: return

                // coinCount keeps the raw value even when it is negative or above max_coins, so
                // later checks on the fragment see the real count rather than what is displayed.
                frag.coinCount = it

                // Negative counts show "0" with no animation.
                if (it < 0) {
                    binding.layoutCoins.d.text = "0"
                } else if (it.toLong() > frag.activityMain.remoteConfig.getLong("max_coins")) {
                    // Counts above max_coins show the limit with default-locale grouping, for
                    // example "5,000" for a max_coins of 5000.
                    frag.binding!!.layoutCoins.d.text = String.format(
                        Locale.getDefault(),
                        "%,d",
                        frag.activityMain.remoteConfig.getLong("max_coins")
                    )
                } else {
                    // The start value is recovered from the displayed text by stripping every
                    // non-digit, so "1,250" and "1.250" both become "1250". Text with no digits
                    // becomes "", which toIntOrNull turns into null and then 0. A digit run too
                    // large for Int also ends as 0.
                    val text = frag.binding!!.layoutCoins.d.text.toString()
                    val pattern: Pattern = Pattern.compile("\\D")
                    val matcher: Matcher = pattern.matcher(text)
                    val startNumText: String = matcher.replaceAll("")

                    val startNum = startNumText.toIntOrNull() ?: 0

                    // A start of 0 leaves nothing to count from, so the new count is written at
                    // once instead of animated.
                    if (startNum <= 0) {
                        frag.binding!!.layoutCoins.d.text =
                            String.format(Locale.getDefault(), "%,d", it)
                    } else {
                        // Count up from the shown value to the new one
                        val animator = animatorRef.element
                        // Cancelling the previous animator first stops two animators from both
                        // sending update callbacks for the same count.
                        animator?.cancel()

                        // A fresh default-locale formatter is built for each animation and handed
                        // to the listener along with the fragment.
                        val formatter: NumberFormat = NumberFormat.getNumberInstance()
                        // The value runs from startNum to the new count over 600 ms and slows
                        // toward the end. It runs downward when the count drops, for example from
                        // 1,250 to 1,100. Storing it back in animatorRef lets the next change
                        // cancel it.
                        animatorRef.element = ValueAnimator.ofInt(startNum, it).apply {
                            duration = 600
                            interpolator = DecelerateInterpolator()
                            addUpdateListener(
                                CoinCountUpdateListener(
                                    2,
                                    formatter,
                                    fragment = frag
                                )
                            )
                            start()
                        }
                    }
                }

                // At or above max_coins, equality included, f is shown, and below the limit it is
                // hidden. inflate() is called only while f still has a parent; otherwise its
                // visibility is set instead.
                if (it >= frag.activityMain.remoteConfig.getLong("max_coins").toInt()) {
                    if (frag.binding!!.layoutCoins.f.parent != null) {
                        frag.binding!!.layoutCoins.f.inflate()
                    } else {
                        frag.binding!!.layoutCoins.f.visibility = View.VISIBLE
                    }
                } else {
                    frag.binding!!.layoutCoins.f.visibility = View.GONE
                }

                // Submit needs a title that isn't blank after trimming control characters and
                // spaces, at least one extra, and enough coins. The !! throws if
                // questionEditViewModel is null. The coin check uses the raw value, so a value over
                // max_coins still counts in full even though the display shows max_coins.
                frag.binding!!.buttonSubmit.isEnabled = frag.binding!!.editTextNewQuestionTitle.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                        frag.questionEditViewModel?.extraCount!! >= 1 &&
                        it.toLong() >= frag.activityMain.remoteConfig.getLong("coins_to_add_new_question")
            }

            // Same steps as mode 0, applied to FragmentAddANewQuestion.
            1 -> {
                // FragmentAddANewQuestion
                val it = o as Int
                val frag = fragment as FragmentAddANewQuestion
                // Drops the update, coinCount included, when the binding is null.
                val binding = frag.binding ?: return

                frag.coinCount = it

                if (it < 0) {
                    binding.layoutCoins.d.text = "0"
                } else if (it.toLong() > frag.activityMain.remoteConfig.getLong("max_coins")) {
                    frag.binding!!.layoutCoins.d.text = String.format(
                        Locale.getDefault(),
                        "%,d",
                        frag.activityMain.remoteConfig.getLong("max_coins")
                    )
                } else {
                    val text = frag.binding!!.layoutCoins.d.text.toString()
                    val pattern: Pattern = Pattern.compile("\\D")
                    val matcher: Matcher = pattern.matcher(text)
                    val startNumText: String = matcher.replaceAll("")

                    // Same digit-stripping as mode 0: text without digits, or digits beyond Int
                    // range, gives 0, so the count is written directly.
                    val startNum = startNumText.toIntOrNull() ?: 0

                    if (startNum <= 0) {
                        frag.binding!!.layoutCoins.d.text =
                            String.format(Locale.getDefault(), "%,d", it)
                    } else {
                        // Count up from the shown value to the new one
                        val animator = animatorRef.element
                        animator?.cancel()

                        val formatter: NumberFormat = NumberFormat.getNumberInstance()
                        // Listener argument 3 is what sets this animation apart from the other two
                        // branches.
                        animatorRef.element = ValueAnimator.ofInt(startNum, it).apply {
                            duration = 600
                            interpolator = DecelerateInterpolator()
                            addUpdateListener(
                                CoinCountUpdateListener(
                                    3,
                                    formatter,
                                    fragment = frag
                                )
                            )
                            start()
                        }
                    }
                }

                if (it >= frag.activityMain.remoteConfig.getLong("max_coins").toInt()) {
                    if (frag.binding!!.layoutCoins.f.parent != null) {
                        frag.binding!!.layoutCoins.f.inflate()
                    } else {
                        frag.binding!!.layoutCoins.f.visibility = View.VISIBLE
                    }
                } else {
                    frag.binding!!.layoutCoins.f.visibility = View.GONE
                }

                // Submit needs both choice texts non-blank after trimming characters up to space,
                // plus at least coins_to_add_new_question coins. No extra count is checked on this
                // screen. With a cost of 10, for example, a count of 9 keeps the button disabled
                // even when both choices are filled.
                frag.binding!!.buttonSubmit.isEnabled = frag.binding!!.editTextNewQuestionChoiceA.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                        frag.binding!!.editTextNewQuestionChoiceB.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                        it.toLong() >= frag.activityMain.remoteConfig.getLong("coins_to_add_new_question")
            }

            else -> {
                // FragmentAddANewQuestionWithImages
                val it = o as Int
                // Every mode other than 0 or 1 lands here and casts to
                // FragmentAddANewQuestionWithImages.
                val frag = fragment as FragmentAddANewQuestionWithImages
                val binding = frag.binding ?: return

                frag.coinCount = it

                if (it < 0) {
                    binding.layoutCoins.d.text = "0"
                } else if (it.toLong() > frag.activityMain.remoteConfig.getLong("max_coins")) {
                    frag.binding!!.layoutCoins.d.text = String.format(
                        Locale.getDefault(),
                        "%,d",
                        frag.activityMain.remoteConfig.getLong("max_coins")
                    )
                } else {
                    val text = frag.binding!!.layoutCoins.d.text.toString()
                    val pattern: Pattern = Pattern.compile("\\D")
                    val matcher: Matcher = pattern.matcher(text)
                    val startNumText: String = matcher.replaceAll("")

                    // As in the other branches, an unparsable or digit-free display gives 0 and
                    // skips the animation.
                    val startNum = startNumText.toIntOrNull() ?: 0

                    if (startNum <= 0) {
                        frag.binding!!.layoutCoins.d.text =
                            String.format(Locale.getDefault(), "%,d", it)
                    } else {
                        // Count up from the shown value to the new one
                        val animator = animatorRef.element
                        animator?.cancel()

                        val formatter: NumberFormat = NumberFormat.getNumberInstance()
                        // Listener argument 4 marks this branch; otherwise the animator matches
                        // the other two.
                        animatorRef.element = ValueAnimator.ofInt(startNum, it).apply {
                            duration = 600
                            interpolator = DecelerateInterpolator()
                            addUpdateListener(
                                CoinCountUpdateListener(
                                    4,
                                    formatter,
                                    fragment = frag
                                )
                            )
                            start()
                        }
                    }
                }

                // Same max_coins threshold for showing or hiding f as in the other modes.
                if (it >= frag.activityMain.remoteConfig.getLong("max_coins").toInt()) {
                    if (frag.binding!!.layoutCoins.f.parent != null) {
                        frag.binding!!.layoutCoins.f.inflate()
                    } else {
                        frag.binding!!.layoutCoins.f.visibility = View.VISIBLE
                    }
                } else {
                    frag.binding!!.layoutCoins.f.visibility = View.GONE
                }

                // This screen needs both choices filled, an extraCount of at least 2 on
                // addQuestionViewModel, and enough coins. Mode 0 needs only one extra, and mode 1
                // checks none.
                frag.binding!!.submitButton.isEnabled = frag.binding!!.editTextChoiceA.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                        frag.binding!!.editTextChoiceB.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                        frag.addQuestionViewModel?.extraCount!! >= 2 &&
                        it.toLong() >= frag.activityMain.remoteConfig.getLong("coins_to_add_new_question")
            }
        }
    }
}
