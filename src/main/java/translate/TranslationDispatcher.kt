/*
 * A Continuation that runs when the translateQuestion call finishes and parses its JSON answer. If
 * the answer belongs to the question the row's content still holds, it stores the translated
 * choices, and the title when one is sent, in the fields for the current app language and writes
 * them into the row's views. The kind chooses the holder class the row is cast to. The row's
 * translation label is set in both cases, and the parsed JSON becomes the continuation's result.
 */
package translate

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.QuestionViewHolder
import com.LorvoTia.WouldYouRather.QuestionViewHolder4
import com.LorvoTia.WouldYouRather.QuestionViewHolder5
import com.LorvoTia.WouldYouRather.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import org.json.JSONObject

/**
 * Applies the answer of the function translateQuestion to a list row (kind 27: a Most Popular row,
 * 28: a favorites row, 29: a Rising/Fresh/category/user row): the translated texts are kept on the
 * question in the app language and shown in the row, whose label then offers the original. An
 * answer for another question only resets the label.
 */
class TranslationDispatcher(
    private val kind: Int,
    private val content: DataContent,
    private val holder: Any
) : Continuation<HttpsCallableResult, Any?> {

    override fun then(task: Task<HttpsCallableResult>): Any? {
        // task.result throws when the call failed, and getString throws when a key is missing; an
        // exception thrown from then fails the task this continuation produces.
        val json = JSONObject(task.result.data.toString())
        // For example, content holding q7 that receives an answer for q9 stores nothing and only
        // turns its label back to the translate text.
        val matches = content.question_id == json.getString("question_id")
        if (matches) {
            val a = json.getString("translated_choice_a_text")
            val b = json.getString("translated_choice_b_text")
            // translated_title is optional; when it is absent, the stored and shown titles stay as
            // they were.
            val title = if (json.has("translated_title")) json.getString("translated_title") else null
            // Any app language other than de, es, fr, it and pt writes the _en fields.
            when (ActivityMain.appLanguage) {
                "de" -> { content.choice_a_text_de = a; content.choice_b_text_de = b; if (title != null) content.title_de = title }
                "es" -> { content.choice_a_text_es = a; content.choice_b_text_es = b; if (title != null) content.title_es = title }
                "fr" -> { content.choice_a_text_fr = a; content.choice_b_text_fr = b; if (title != null) content.title_fr = title }
                "it" -> { content.choice_a_text_it = a; content.choice_b_text_it = b; if (title != null) content.title_it = title }
                "pt" -> { content.choice_a_text_pt = a; content.choice_b_text_pt = b; if (title != null) content.title_pt = title }
                else -> { content.choice_a_text_en = a; content.choice_b_text_en = b; if (title != null) content.title_en = title }
            }
            // holder must match kind: QuestionViewHolder5 for 27, QuestionViewHolder for 28,
            // QuestionViewHolder4 for every other value; a mismatch throws ClassCastException.
            when (kind) {
                27 -> {
                    val row = holder as QuestionViewHolder5
                    row.choiceAText.text = a; row.choiceBText.text = b; if (title != null) row.titleText.text = title
                    row.translationStatus.setText(R.string.translation_status_original)
                }
                28 -> {
                    val row = holder as QuestionViewHolder
                    row.choiceAText.text = a; row.choiceBText.text = b; if (title != null) row.choicesTitle.text = title
                    row.translationText.setText(R.string.translation_status_original)
                }
                else -> {
                    val row = holder as QuestionViewHolder4
                    row.choiceAText.text = a; row.choiceBText.text = b; if (title != null) row.choicesTitleText.text = title
                    row.translationText.setText(R.string.translation_status_original)
                }
            }
        } else {
            when (kind) {
                27 -> (holder as QuestionViewHolder5).translationStatus.setText(R.string.translation_status_translate)
                28 -> (holder as QuestionViewHolder).translationText.setText(R.string.translation_status_translate)
                else -> (holder as QuestionViewHolder4).translationText.setText(R.string.translation_status_translate)
            }
        }
        return json
    }
}
