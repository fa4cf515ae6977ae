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

import java.util.concurrent.TimeUnit

/**
 * Completion handler: action 0 reports the result of the verification email, and any other action
 * finishes a question write.
 */
class NewPostCompleteListener(val fragment: FragmentAddANewImagePost, val action: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        when (action) {
            0 -> {
                // The callback can arrive after the screen is gone, so the UI is only touched
                // while the activity and binding are still alive.
                if (!fragment.activityMain.isFinishing &&
                    !fragment.activityMain.isDestroyed &&
                    fragment.binding != null
                ) {
                    if (task.isSuccessful) {
                        val snackbar = p3.h.h(
                            fragment.activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_verify_email_sent),
                            0
                        )
                        snackbar.l()
                    } else {
                        Toast.makeText(
                            fragment.activityMain, fragment.getString(StringResourceIds.profile_verify_email_problem), Toast.LENGTH_SHORT
                        ).show()

                        Log.e(
                            "FragmentAddNewPost",
                            "Problem sending verification email: " + task.exception
                        )
                    }
                }
            }

            else -> {
                // Nothing is done while the fragment is marked as submitting, and pending is left
                // as it was in that case.
                if (fragment.isSubmitting) return

                if (task.isSuccessful) {
                    fragment.contentViewModel!!.setHasLoaded(true)

                    // The remote-config value is narrowed to Int, so very large config values
                    // would wrap around.
                    fragment.activityMain.userInfo.addCoins(fragment.activityMain.remoteConfig.getLong("coins_to_add_new_question").toInt())
                    fragment.binding!!.questionInput.setText("")
                    fragment.binding!!.questionInput.clearFocus()
                    fragment.resetForm()

                    if (fragment.questionEditViewModel != null) {
                        // A fresh document id is assigned so that the next post does not overwrite
                        // this one.
                        fragment.questionEditViewModel!!.questionId = fragment.activityMain.firestore.b("questions").n().e()
                    }

                    val snackbar = p3.h.h(
                        fragment.activityMain.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_image_post_success),
                        0
                    )
                    snackbar.k(ContextCompat.getColor(fragment.activityMain, ColorIds.black))
                    snackbar.j(ContextCompat.getColor(fragment.activityMain, ColorIds.success))
                    // The callback is attached before the snackbar is shown, so its events are not
                    // missed.
                    snackbar.a(NewPostSnackbarCallback(fragment, 0))
                    snackbar.l()

                    // Confetti explosion
                    val timeUnit = TimeUnit.MILLISECONDS
                    val emitterConfig = e8.b_2()
                    // The unit is converted to itself, so this stays at 1500 ms.
                    emitterConfig.a = timeUnit.convert(1500L, timeUnit)
                    // The value is set to 1/20, which is 0.05.
                    emitterConfig.b = 1.0f / 20
                    val binding = fragment.binding!!

                    val leftFactory = A5.c_2(emitterConfig)
                    leftFactory.n(
                        listOf(
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceB, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceB, fragment.requireContext())
                        )
                    )
                    // The left emitter uses an angle of -45 and the right one uses 225, so the two
                    // sides mirror each other from the positions x=0.0 and x=1.0, both at 0.9.
                    leftFactory.m(-45)
                    leftFactory.v()
                    leftFactory.u()
                    leftFactory.s(d8.f_2(0.0, 0.9))
                    val leftParty = leftFactory.c as d8.b_2

                    val rightFactory = A5.c_2(emitterConfig)
                    rightFactory.n(
                        listOf(
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceA, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientStartChoiceB, fragment.requireContext()),
                            FragmentAddANewImagePost.resolveColor(AttrIds.customizationGradientEndChoiceB, fragment.requireContext())
                        )
                    )
                    rightFactory.m(225)
                    rightFactory.v()
                    rightFactory.u()
                    rightFactory.s(d8.f_2(1.0, 0.9))

                    // Both emitters share emitterConfig, so they start and stop together.
                    binding.konfettiView.a(arrayOf(leftParty, rightFactory.c as d8.b_2))
                } else {
                    val snackbar = p3.h.h(
                        fragment.activityMain.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_image_post_fail),
                        0
                    )
                    snackbar.k(ContextCompat.getColor(fragment.activityMain, ColorIds.black))
                    snackbar.j(ContextCompat.getColor(fragment.activityMain, ColorIds.fail))
                    snackbar.l()
                }

                // pending is set to true here after both success and failure.
                fragment.questionEditViewModel!!.pending = true
            }
        }
    }
}
