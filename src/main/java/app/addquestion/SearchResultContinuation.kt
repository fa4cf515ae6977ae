/*
 * Turns the result of a callable function search into Question objects and starts one vote lookup
 * per question. Mode 0 handles a fresh search: null data or "Empty" reveals the error stub,
 * "Problem" calls showErrorState, and anything else is parsed as a JSON array. Any other mode
 * handles a further page and skips questions already in viewModel.questions. For each new question
 * it preloads images, then reads the current user's vote document. Every SearchVoteListener made
 * in one call shares the same list, AtomicInteger counter and array length.
 */
package app.addquestion

import android.view.ViewStub
import android.widget.ProgressBar
import app.model.Question
import com.google.firebase.functions.HttpsCallableResult
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import listeners.ErrorListener
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicInteger

class SearchResultContinuation(
    val fragment: FragmentSearchContent,
    val mode: Int
) : Continuation<HttpsCallableResult, Any?> {

    override fun then(task: Task<HttpsCallableResult>): Any? {
        when (mode) {
            0 -> {
                val f = fragment

                if (task.result.data == null) {
                    f.viewModel.isLoading = false
                    (f.binding.progressBar as ProgressBar).visibility = android.view.View.INVISIBLE
                    // A ViewStub keeps a parent only until its first inflate(), when it replaces
                    // itself in the layout. The first time it is inflated, and after that only its
                    // visibility is switched.
                    if ((f.binding.errorStub as ViewStub).parent != null) {
                        (f.binding.errorStub as ViewStub).inflate()
                    } else {
                        (f.binding.errorStub as ViewStub).visibility = android.view.View.VISIBLE
                    }
                } else if (task.result.data.toString().equals("Empty")) {
                    f.viewModel.isLoading = false
                    (f.binding.progressBar as ProgressBar).visibility = android.view.View.INVISIBLE
                    if ((f.binding.errorStub as ViewStub).parent != null) {
                        (f.binding.errorStub as ViewStub).inflate()
                    } else {
                        (f.binding.errorStub as ViewStub).visibility = android.view.View.VISIBLE
                    }
                } else if (task.result.data.toString().equals("Problem")) {
                    // Unlike the two branches above, the progress bar is left to
                    // showErrorState(false).
                    f.showErrorState(false)
                    f.viewModel.isLoading = false
                } else {
                    // Any other payload must be a JSON array string, or the JSONArray constructor
                    // throws JSONException.
                    val array = JSONArray(task.result.data.toString())
                    val len = array.length()

                    val counter = AtomicInteger(0)
                    val list = ArrayList<Question>()

                    val user = f._activity.user
                    // A signed-out user gives an empty id, which changes which vote document is
                    // read below.
                    val userId = if (user != null) user.uid else ""

                    for (i in 0 until array.length()) {
                        val jsonObject = array.getJSONObject(i)
                        var question = f._activity.gson.fromJson(jsonObject.toString(), Question::class.java)

                        f._activity.preloadUserProfilePhoto(question.user_id)

                        // A type 2 question with image status 2 preloads its choice images. Any
                        // other type with status 2 preloads the single question image. Any other
                        // status preloads nothing.
                        if (question.type == 2 && question.question_image_status == 2) {
                            f._activity.preloadQuestionChoiceImages(question.question_id)
                        } else if (question.question_image_status == 2) {
                            f._activity.preloadQuestionImage(question.question_id)
                        }

                        // When the Gson mapping leaves question_id empty, the JSON "id" key is
                        // used instead. getString throws if that key is missing too.
                        if (question.question_id == null) {
                            question.question_id = jsonObject.getString("id")
                        }

                        // The question is added before its vote read is sent, so the list keeps
                        // the array's order and not the order in which callbacks return.
                        list.add(question)

                        val listener = SearchVoteListener(f, question, list, counter, len, 0)
                        // When signed in, the vote document id is the user's uid. Otherwise
                        // document() makes a freshly generated id.
                        f._activity.firestore.collection("questions").document(question.question_id).collection("votes").let { if (userId.isNotEmpty()) it.document(userId) else it.document() }.get()
                            .addOnFailureListener(ErrorListener(1))
                            .addOnCompleteListener(listener)
                    }
                }
                // The continuation's return value carries no data; the results reach the fragment
                // through the listeners.
                return null
            }
            else -> {
                val f = fragment

                // On a later page, null data only clears isLoading, with no error shown.
                if (task.result.data != null) {
                    val array = JSONArray(task.result.data.toString())
                    val len = array.length()

                    val counter = AtomicInteger(0)
                    val list = ArrayList<Question>()

                    val user = f._activity.user
                    val userId = if (user != null) user.uid else ""

                    for (i in 0 until array.length()) {
                        val jsonObject = array.getJSONObject(i)
                        var question = f._activity.gson.fromJson(jsonObject.toString(), Question::class.java)

                        if (question.question_id == null) {
                            question.question_id = jsonObject.getString("id")
                        }

                        val questions = f.viewModel.questions
                        val questionId = question.question_id

                        // Questions already on screen only count towards the total
                        if (questions != null && questions.isNotEmpty() && questions.any { it?.question_id == questionId }) {
                            // A duplicate needs no vote read, so it is counted here. This lets the
                            // counter reach len even when some entries skip the listener.
                            counter.getAndIncrement()
                            // This flush only runs when the duplicate is the last item to be
                            // counted. For example, with len 3 and two fetched items already
                            // counted, a duplicate raises the count to 3 and appends the collected
                            // list.
                            if (len == counter.get()) {
                                for (j in 0 until list.size) {
                                    f.viewModel.questions.add(list[j])
                                    f.adapter!!.notifyItemInserted(f.viewModel.questions.size - 1)
                                    // After each append that brings the list size to a multiple of
                                    // 8, a null entry is inserted. For example, reaching 16 adds a
                                    // null at index 16, which makes the size 17.
                                    if (f.viewModel.questions.size % 8 == 0) {
                                        f.viewModel.questions.add(null)
                                        f.adapter!!.notifyItemInserted(f.viewModel.questions.size - 1)
                                    }
                                }
                                f.viewModel.isLoading = false
                            }
                        } else {
                            f._activity.preloadUserProfilePhoto(question.user_id)

                            if (question.type == 2 && question.question_image_status == 2) {
                                f._activity.preloadQuestionChoiceImages(question.question_id)
                            } else if (question.question_image_status == 2) {
                                f._activity.preloadQuestionImage(question.question_id)
                            }

                            list.add(question)

                            // Mode 1 is passed here, whereas the fresh search above passes 0.
                            val listener = SearchVoteListener(f, question, list, counter, len, 1)
                            f._activity.firestore.collection("questions").document(question.question_id).collection("votes").let { if (userId.isNotEmpty()) it.document(userId) else it.document() }.get()
                                .addOnFailureListener(ErrorListener(1))
                                .addOnCompleteListener(listener)
                        }
                    }
                } else {
                    // A null page result only ends loading and leaves the list unchanged.
                    f.viewModel.isLoading = false
                }
                return null
            }
        }
    }
}
