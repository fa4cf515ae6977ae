package click

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Question
import app.util.ClickThrottle
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.firebase.functions.HttpsCallableResult
import listeners.ErrorListener
import org.json.JSONObject

/**
 * The translate button of a list row's actions sheet (ContentActionClickListener; kind 3 Most
 * Popular, 5 favorites, 8 search, 11 Rising/Fresh/category/user lists): the sheet closes, the
 * function translateQuestion translates the question into the app language and the list shows the
 * translation (kept on the question like the row's own translate label does).
 */
class TranslateClickListener(
    private val dialog: Dialog,
    private val item: Any,
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isThrottled(400)) return
        dialog.cancel()
        val data = HashMap<String, String>()
        if (item is DataContent) {
            data["question_id"] = item.question_id
            data["choice_a_text"] = item.choice_a_text
            data["choice_b_text"] = item.choice_b_text
            data["title"] = item.title.toString()
        } else {
            val question = item as Question
            data["question_id"] = question.questionId
            data["choice_a_text"] = question.choiceAText
            data["choice_b_text"] = question.choiceBText
            data["title"] = question.title.toString()
        }
        data["preferred_language"] = ActivityMain.appLanguage
        ActivityMain.functions!!.getHttpsCallable("translateQuestion").call(data)
            .addOnSuccessListener { result -> apply(result) }
            .addOnFailureListener(ErrorListener(1))
    }

    private fun apply(result: HttpsCallableResult) {
        val json = JSONObject(result.data.toString())
        val a = json.getString("translated_choice_a_text")
        val b = json.getString("translated_choice_b_text")
        val title = if (json.has("translated_title")) json.getString("translated_title") else null
        if (item is DataContent) {
            if (item.question_id != json.getString("question_id")) return
            when (ActivityMain.appLanguage) {
                "de" -> { item.choice_a_text_de = a; item.choice_b_text_de = b; if (title != null) item.title_de = title }
                "es" -> { item.choice_a_text_es = a; item.choice_b_text_es = b; if (title != null) item.title_es = title }
                "fr" -> { item.choice_a_text_fr = a; item.choice_b_text_fr = b; if (title != null) item.title_fr = title }
                "it" -> { item.choice_a_text_it = a; item.choice_b_text_it = b; if (title != null) item.title_it = title }
                "pt" -> { item.choice_a_text_pt = a; item.choice_b_text_pt = b; if (title != null) item.title_pt = title }
                else -> { item.choice_a_text_en = a; item.choice_b_text_en = b; if (title != null) item.title_en = title }
            }
        } else {
            val question = item as Question
            if (question.questionId != json.getString("question_id")) return
            question.choiceAText = a
            question.choiceBText = b
            if (title != null) question.title = title
        }
        adapter.notifyDataSetChanged()
    }
}
