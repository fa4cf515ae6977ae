/*
 * Reads every string from the context's resources, joins them in a StringBuilder and starts an
 * ACTION_SEND chooser from that same context. No state is kept between calls.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a question as text through the system chooser: the question's title (when it has one),
 * both choices and the link that opens the question in the app (?question=id).
 */
public final class ShareHelper {
    /**
     * The private constructor means the class is used only through its static method.
     */
    private ShareHelper() {
    }

    public static void shareQuestion(Context context, String title, String choiceA, String choiceB, String questionId) {
        StringBuilder text = new StringBuilder(context.getString(R.string.share_a_question_text)).append("\n\n");
        // A null or blank title is left out. Otherwise the trimmed title gets its own line above
        // the choices.
        if (title != null && !title.trim().isEmpty()) {
            text.append(title.trim()).append('\n');
        }
        text.append(choiceA).append(' ').append(context.getString(R.string.or)).append(' ').append(choiceB)
                .append("\n\n").append(context.getString(R.string.share_a_question_link, questionId));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_a_question_title));
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_share_via));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
