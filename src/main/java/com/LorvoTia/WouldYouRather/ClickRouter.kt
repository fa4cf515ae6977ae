/*
 * Opens the comment section for a tapped list item by calling showCommentSection on the adapter's
 * activityMain with a fragment taken from that adapter, the captured position, and the item's
 * question_id and user_id. Kind fixes both casts, so it must match the adapter class and item
 * class passed in or the click throws ClassCastException. Kinds 0 and 1 pass 1000 to
 * ClickThrottle.isThrottled, kind 2 passes 400, and a throttled click does nothing.
 */
package com.LorvoTia.WouldYouRather

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import app.model.Question
import app.profile.ProfileQuestionsFragment
import app.util.ClickThrottle

// Click listener shared by several adapters; kind selects the adapter, the item type
// and whether the click is throttled.
class ClickRouter(
        val holder: RecyclerView.Adapter<*>,
        val position: Int,
        val item: Parcelable,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = holder as MostPopularAdapter
                if (!ClickThrottle.isThrottled(1000)) {
                    val content = item as DataContent
                    adapter.activityMain.showCommentSection(adapter.fragment, position, content.question_id, content.user_id)
                }
            }
            // Kinds 1 and 2 share ContentFeedAdapter and differ only in the class owner is cast to
            // and the argument given to the throttle.
            1 -> {
                val adapter = holder as ContentFeedAdapter
                if (!ClickThrottle.isThrottled(1000)) {
                    val content = item as DataContent
                    adapter.activityMain.showCommentSection(adapter.owner as FragmentMyFavorites, position, content.question_id, content.user_id)
                }
            }
            2 -> {
                val adapter = holder as ContentFeedAdapter
                if (!ClickThrottle.isThrottled(400)) {
                    val content = item as DataContent
                    adapter.activityMain.showCommentSection(adapter.owner as ProfileQuestionsFragment, position, content.question_id, content.user_id)
                }
            }
            // Only this branch takes a Question item; every other branch expects DataContent.
            3 -> { // not throttled
                val adapter = holder as QuestionAdapter
                val content = item as Question
                adapter.activityMain.showCommentSection(adapter.fragmentSearchContent, position, content.question_id, content.user_id)
            }
            else -> {
                // Every kind other than 0 to 3, negatives included, lands here.
                val adapter = holder as QuestionAdapter2
                val content = item as DataContent
                adapter.activityMain.showCommentSection(adapter.fragment, position, content.question_id, content.user_id)
            }
        }
    }
}
