/*
 * Reacts to the outcome of the two tasks that `NewPostClickListener` starts: action 0 for a
 * verification email, any other action for the Firestore write of a new question. A successful
 * write spends the coins, clears the title, resets the upload and prepares a fresh document id for
 * the next post. It then shows a success snackbar and fires two confetti bursts from the lower
 * corners. Once the UI check passes, success and failure both clear
 * `questionEditViewModel.pending`, which `NewPostClickListener` checks and sets before writing.
 */
package app.addquestion

import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.LorvoTia.WouldYouRather.AttrIds
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Size

import java.util.concurrent.TimeUnit

/**
 * `action` picks the branch: 0 for the email task, any other value for the question write.
 */
class NewPostCompleteListener(val fragment: FragmentAddANewImagePost, val action: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        when (action) {
            0 -> {
                // Feedback appears only while the activity is alive and the binding exists;
                // otherwise the result is dropped, including its log line.
                if (!fragment.activityMain.isFinishing &&
                    !fragment.activityMain.isDestroyed &&
                    fragment.binding != null
                ) {
                    if (task.isSuccessful) {
                        val snackbar = Snackbar.make(
                            fragment.activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_verify_email_sent),
                            0
                        )
                        snackbar.show()
                    } else {
                        Toast.makeText(
                            fragment.activityMain, fragment.getString(StringResourceIds.profile_verify_email_problem), Toast.LENGTH_SHORT
                        ).show()

                        // Logged only on failure, with the task's exception appended to the
                        // message.
                        Log.e(
                            "FragmentAddNewPost",
                            "Problem sending verification email: " + task.exception
                        )
                    }
                }
            }

            else -> {
                if (fragment.isUiUnavailable()) return

                if (task.isSuccessful) {
                    fragment.contentViewModel!!.hasLoaded = true

                    // Subtracts the same remote-config amount the click listener compared,
                    // converted with `toInt`. For example, a counter of 25 with a cost of 10
                    // leaves 15.
                    fragment.activityMain.viewModel.decrementCounter(fragment.activityMain.remoteConfig.getLong("coins_to_add_new_question").toInt())
                    fragment.binding!!.editTextNewQuestionTitle.setText("")
                    fragment.binding!!.editTextNewQuestionTitle.clearFocus()
                    fragment.resetUpload()

                    if (fragment.questionEditViewModel != null) {
                        // `document().id` makes a new random id locally without writing. The next
                        // submit therefore creates a new document instead of replacing the one
                        // just written.
                        fragment.questionEditViewModel!!.questionId = fragment.activityMain.firestore.collection("questions").document().id
                    }

                    val snackbar = Snackbar.make(
                        fragment.activityMain.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_image_post_success),
                        0
                    )
                    snackbar.setTextColor(ContextCompat.getColor(fragment.activityMain, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activityMain, ColorIds.success))
                    // Attaches `SwipeRefreshHelper` with code 0 as a callback to this snackbar.
                    snackbar.addCallback(SwipeRefreshHelper(fragment, 0))
                    snackbar.show()

                    // Confetti explosion
                    val timeUnit = TimeUnit.MILLISECONDS
                    // Emits for 1500 ms at 1/20 = 0.05 particles per ms, about 75 particles per
                    // burst and 150 for both. `emittingTime` is set to the same 1500 ms.
                    val emitterConfig = EmitterConfig(Emitter(1500L, timeUnit))
                    emitterConfig.emittingTime = timeUnit.convert(1500L, timeUnit)
                    emitterConfig.amountPerMs = 1.0f / 20
                    // Both factories share this one `emitterConfig`.
                    val binding = fragment.binding!!

                    val leftFactory = PartyFactory(emitterConfig)
                    // Four theme attributes are resolved against the fragment's context. The right
                    // burst resolves them again with the same arguments.
                    leftFactory.colors(
                        listOf(
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceB, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceB, fragment.requireContext())
                        )
                    )
                    // With konfetti angles, where 0 points right and 270 points up, -45 aims up
                    // and to the right. The origin is the left edge at 90% of the height.
                    leftFactory.angle(-45)
                    leftFactory.spread(45).setSpeedBetween(10f, 30f)
                    leftFactory.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                    leftFactory.position(Position.Relative(0.0, 0.9))
                    val leftParty = leftFactory.build()

                    val rightFactory = PartyFactory(emitterConfig)
                    rightFactory.colors(
                        listOf(
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceB, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceB, fragment.requireContext())
                        )
                    )
                    // Mirrors the left burst: 225 aims up and to the left, from the right edge at
                    // 90% of the height.
                    rightFactory.angle(225)
                    rightFactory.spread(45).setSpeedBetween(10f, 30f)
                    rightFactory.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                    rightFactory.position(Position.Relative(1.0, 0.9))

                    // The left party was built above; the right one is built inline here.
                    binding.konfettiView.start(leftParty, rightFactory.build())
                } else {
                    // On failure the title and `questionId` stay unchanged, so submitting again
                    // writes to the same document id.
                    val snackbar = Snackbar.make(
                        fragment.activityMain.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_image_post_fail),
                        0
                    )
                    snackbar.setTextColor(ContextCompat.getColor(fragment.activityMain, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activityMain, ColorIds.fail))
                    snackbar.show()
                }

                // pending is cleared after both success and failure, so the next post can be sent.
                fragment.questionEditViewModel!!.pending = false
            }
        }
    }
}
