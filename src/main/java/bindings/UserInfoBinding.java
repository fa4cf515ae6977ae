/*
 * Keeps the views of an inflated stub together as final references, so the question screen can
 * fill them in once the stub has been inflated. Unlike the other bindings, it does not implement
 * ViewBinding and has no root. The constructor only stores the six views it receives.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of layout viewstub_wyr_bottom_layout (author, question title, time and translation label
 * under the Popular question). QuestionFragment looks them up when it inflates the stub.
 */
public final class UserInfoBinding {
    @NonNull public final FrameLayout frameLayoutClose;
    @NonNull public final ImageView imageViewUserImage;
    @NonNull public final TextView textViewQuestion;
    @NonNull public final TextView textViewTime;
    @NonNull public final TextView textViewTranslation;
    @NonNull public final TextView textViewWouldYouRatherUser;

    /**
     * The parameters follow the alphabetical order of the field names. Four of them share the
     * TextView type, so passing two of them in the wrong places would still compile; keep the call
     * sites in step when a view is added.
     */
    public UserInfoBinding(@NonNull FrameLayout frameLayoutClose, @NonNull ImageView imageViewUserImage,
            @NonNull TextView textViewQuestion, @NonNull TextView textViewTime,
            @NonNull TextView textViewTranslation, @NonNull TextView textViewWouldYouRatherUser) {
        this.frameLayoutClose = frameLayoutClose;
        this.imageViewUserImage = imageViewUserImage;
        this.textViewQuestion = textViewQuestion;
        this.textViewTime = textViewTime;
        this.textViewTranslation = textViewTranslation;
        this.textViewWouldYouRatherUser = textViewWouldYouRatherUser;
    }
}
