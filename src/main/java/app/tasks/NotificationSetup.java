package app.tasks;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
/* Imports of the library code left out below (README).
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.widget.EditText;
import android.widget.TextView;
*/

/**
 * Every call here needs API level 26 or later, so callers must check the SDK version before using
 * any of them.
 */
public abstract class NotificationSetup {
    public static void assignQuestionsGroup(NotificationChannel channel) {
        // Must match the id in createQuestionsGroup so the channel joins that group.
        channel.setGroup("group_questions");
    }

    public static NotificationChannel createRepliesChannel(String description) {
        // 3 is the default importance. The platform keeps the importance of a channel that already
        // exists, so changing it here only reaches channels not yet created.
        return new NotificationChannel("channel_replies", description, 3);
    }

    public static NotificationChannel createAccountChannel(String description) {
        return new NotificationChannel("channel_account", description, 3);
    }

    public static NotificationChannel createReminderChannel(String description) {
        return new NotificationChannel("channel_reminder", description, 3);
    }

    public static NotificationChannel createNewsChannel(String description) {
        return new NotificationChannel("channel_news", description, 3);
    }

    public static NotificationChannelGroup createQuestionsGroup(String description) {
        return new NotificationChannelGroup("group_questions", description);
    }

    public static void createDefaultChannels() {
    }

    public static void assignCommentsGroup(NotificationChannel channel) {
        channel.setGroup("group_comments");
    }

    /* AndroidX WorkManager's own JobInfo helper (battery not low), not reached by the app: left out of the build (README).
    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
    */

    /* Libraries' own API-level helpers (R8 outlines, library not identified: audio focus, StrictMode, autofill, text justification), not reached by the app: left out of the build (README).
    public static void abandonAudioFocus(AudioManager am, AudioFocusRequest request) {
        am.abandonAudioFocusRequest(request);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void markImportantForAutofill(EditText editText) {
        // 2: not important for autofill
        editText.setImportantForAutofill(2);
    }

    public static void enableInterWordJustification(TextView textView) {
        // 1: inter-word justification
        textView.setJustificationMode(1);
    }
    */

    public static NotificationChannel createPopularChannel(String description) {
        return new NotificationChannel("channel_popular", description, 3);
    }

    public static NotificationChannelGroup createCommentsGroup(String description) {
        // Must use the same id as assignCommentsGroup.
        return new NotificationChannelGroup("group_comments", description);
    }

    public static void createDefaultGroups() {
    }

    public static void assignAlertsGroup(NotificationChannel channel) {
        channel.setGroup("group_alerts");
    }

    /* AndroidX WorkManager's own JobInfo helper (storage not low), not reached by the app: left out of the build (README).
    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
    */

    public static NotificationChannel createQuestionCommentsChannel(String description) {
        // Channel ids name stored channels, so renaming one creates a new channel and leaves the
        // old one.
        return new NotificationChannel("channel_question_comments", description, 3);
    }

    public static NotificationChannelGroup createAlertsGroup(String description) {
        // Must use the same id as assignAlertsGroup.
        return new NotificationChannelGroup("group_alerts", description);
    }
}
