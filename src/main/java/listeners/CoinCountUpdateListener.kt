/*
 * Runs once per animation frame and turns the animator's current Int into grouped text; for
 * example, 12345 becomes "12,345" in an English locale.
 */
package listeners

import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import java.text.NumberFormat

/**
 * Writes each animated coin count (formatted with grouping) into the coins include of an add
 * screen, chosen by kind: 2 FragmentAddANewImagePost, 3 FragmentAddANewQuestion, else
 * FragmentAddANewQuestionWithImages. Frames after the view is gone are skipped.
 */
class CoinCountUpdateListener(val kind: Int, val formatter: NumberFormat, val fragment: Fragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int, so the animator has to be built with int values; a float
        // animator makes this cast throw.
        val text = formatter.format(animation.animatedValue as Int)
        // kind must match the fragment's real class. For example, a kind 3 listener given an
        // image-post fragment throws ClassCastException on its first frame.
        when (kind) {
            2 -> (fragment as FragmentAddANewImagePost).binding?.layoutCoins?.d?.text = text
            3 -> (fragment as FragmentAddANewQuestion).binding?.layoutCoins?.d?.text = text
            else -> (fragment as FragmentAddANewQuestionWithImages).binding?.layoutCoins?.d?.text = text
        }
    }
}
