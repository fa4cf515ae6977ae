package com.LorvoTia.WouldYouRather

class DeleteCommentTask : kotlin.jvm.internal.Lambda<Unit>, () -> Unit {
    val mode: Int
    val index: Int
    val key: String
    val target: Any

    /* kotlinx.serialization's own enum-descriptor constructor (Int, String, descriptor -> mode 2), not reached by the app: left out of the build (README).
    /**
     * This constructor always sets mode 2, so invoke takes the else branch and index serves as a
     * count.
     */
    constructor(index: Int, key: String, descriptor: Z7.y_2) : super(0) {
        this.mode = 2
        this.index = index
        this.key = key
        this.target = descriptor
    }
    */

    constructor(fragment: CommentSectionFragment, key: String, index: Int, mode: Int) : super(0) {
        this.mode = mode
        this.target = fragment
        this.key = key
        this.index = index
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                (target as CommentSectionFragment).isNewCommentEnabled = false
                val fragment = target as CommentSectionFragment
                // Mode 0 stores key as the current comment id before building the path, so the
                // path uses it.
                fragment.viewModel.contentCommentId = key
                val questionId = fragment.viewModel.contentId
                if (questionId != null) {
                    val commentId = fragment.viewModel.contentCommentId
                    if (commentId != null) {
                        fragment.firestore.collection("questions").document(questionId).collection("question_comments").document(commentId).delete().addOnCompleteListener(CommentTaskListener(fragment, index, 4))
                    }
                }
                return Unit
            }

            1 -> {
                (target as CommentSectionFragment).isNewCommentEnabled = false
                val fragment = target as CommentSectionFragment
                val questionId = fragment.viewModel.contentId
                if (questionId != null) {
                    val commentId = fragment.viewModel.contentCommentId
                    if (commentId != null) {
                        // Mode 1 targets key inside the nested question_comments collection of the
                        // current comment.
                        fragment.firestore.collection("questions").document(questionId).collection("question_comments").document(commentId).collection("question_comments").document(key).delete().addOnCompleteListener(CommentTaskListener(fragment, index, 1))
                    }
                }
                return Unit
            }

            else -> {
                /* kotlinx.serialization's own enum element-descriptor code (mode 2), not reached by the app: left out of the build (README).
                // Builds one entry for each of the first index names in e, so index must not
                // exceed its size. For example, key "a" and name "b" give "a.b".
                val count = index
                val descriptors = arrayOfNulls<X7.g_2>(count)
                var i = 0
                while (i < count) {
                    descriptors[i] = m8.a_2.g("$key.${(target as Z7.y_2).e[i]}", X7.k_2.m, arrayOf<X7.g_2>(), X7.i_2.b)
                    i++
                }
                return descriptors
                */
                throw IllegalStateException("mode $mode")
            }
        }
    }
}
