/*
 * Handles a tap on one of five rating faces in an option row, with mode picking the face: 0 very
 * satisfied, 1 satisfied, 2 neutral, 3 dissatisfied, and any other value very dissatisfied. The
 * first tap sets the clicked flag and asks the adapter to show its rating prompt. It then clears
 * the color filter on the chosen image and passes the other four images to
 * QuestionAdapter2.dimImage. Once the flag is set, later taps on any listener holding the same Ref
 * do nothing.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class OptionHighlightClickListener(
  private val clicked: Ref.BooleanRef,
  private val adapter: QuestionAdapter2,
  private val viewHolder: RecyclerView.ViewHolder,
  private val mode: Int) : View.OnClickListener {

  /**
   * clicked is a mutable box passed by reference, so listeners built with the same instance share
   * one flag. Nothing here resets it to false.
   */
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        // on option very satisfied select
        if(!clicked.element) {
          clicked.element = true
          // viewHolder must be an OptionViewHolder, or the cast throws.
          val optionHolder = viewHolder as OptionViewHolder
          // The second argument is true only for the two satisfied faces, modes 0 and 1. It is
          // false for neutral and both dissatisfied faces.
          adapter.showRatingPrompt(optionHolder, true)
          
          // Setting colorFilter to null shows the chosen face without any tint, while the other
          // four go to dimImage.
          optionHolder.verySatisfiedImage.colorFilter = null
          
          QuestionAdapter2.dimImage(optionHolder.satisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.neutralImage)
          QuestionAdapter2.dimImage(optionHolder.dissatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.veryDissatisfiedImage)
        }
      }
      1 -> {
        // on option satisfied select
        if(!clicked.element) {
          clicked.element = true
          
          val optionHolder = viewHolder as OptionViewHolder
          adapter.showRatingPrompt(optionHolder, true)
          
          QuestionAdapter2.dimImage(optionHolder.verySatisfiedImage)
          
          optionHolder.satisfiedImage.colorFilter = null
          
          QuestionAdapter2.dimImage(optionHolder.neutralImage)
          QuestionAdapter2.dimImage(optionHolder.dissatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.veryDissatisfiedImage)
        }
      }
      2 -> {
        // on option neutral select
        if(!clicked.element) {
          clicked.element = true
          
          val optionHolder = viewHolder as OptionViewHolder
          adapter.showRatingPrompt(optionHolder, false)
          
          QuestionAdapter2.dimImage(optionHolder.verySatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.satisfiedImage)
          
          optionHolder.neutralImage.colorFilter = null
          
          QuestionAdapter2.dimImage(optionHolder.dissatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.veryDissatisfiedImage)
        }
      }
      3 -> {
        // on option dissatisfied select
        if(!clicked.element) {
          clicked.element = true
          
          val optionHolder = viewHolder as OptionViewHolder
          adapter.showRatingPrompt(optionHolder, false)
          
          QuestionAdapter2.dimImage(optionHolder.verySatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.satisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.neutralImage)
          
          optionHolder.dissatisfiedImage.colorFilter = null
          
          QuestionAdapter2.dimImage(optionHolder.veryDissatisfiedImage)
        }
      }
      else -> {
        // on option very dissatisfied select
        if(!clicked.element) {
          // Any mode outside 0 to 3, negative values included, is handled here as very
          // dissatisfied.
          clicked.element = true
          
          val optionHolder = viewHolder as OptionViewHolder
          adapter.showRatingPrompt(optionHolder, false)
          
          QuestionAdapter2.dimImage(optionHolder.verySatisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.satisfiedImage)
          QuestionAdapter2.dimImage(optionHolder.neutralImage)
          QuestionAdapter2.dimImage(optionHolder.dissatisfiedImage)
          
          optionHolder.veryDissatisfiedImage.colorFilter = null
        }
      }
    }
  }
}
