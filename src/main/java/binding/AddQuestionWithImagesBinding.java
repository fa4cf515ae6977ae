/*
 * Wraps the question actions sheet's views so sheet code can read them as fields. inflate creates
 * the layout with no parent and passes it to bind. bind looks up the nine children in a fixed
 * order and returns a binding only when all are found; otherwise it throws. The object does not
 * change after construction and exposes the favorite button under two names.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of layout bottom_sheet_content_info: a question's actions sheet (author, time,
 * favorite, comments, share and report).
 */
public final class AddQuestionWithImagesBinding implements ViewBinding {
    @NonNull public final NestedScrollView root;
    @NonNull public final ImageView userImage;
    @NonNull public final TextView userNameText;
    @NonNull public final TextView timeText;
    @NonNull public final LinearLayout buttonRow;
    @NonNull public final ImageView favoriteButton;
    /** The favorite button under the name the row sheets use. */
    @NonNull public final ImageView imageViewFavorite;
    @NonNull public final FrameLayout commentButton;
    @NonNull public final FrameLayout shareButton;
    /** The sheet's fourth button: report the question (ClickDispatcher 3/5/8/11, SheetActionListener 1). */
    @NonNull public final FrameLayout translateButton;
    /** The share button's row, hidden for image posts (which are not shared). */
    @NonNull public final LinearLayout translateRow;

    /**
     * Private, so bind is the only route to an instance and no field is ever null.
     */
    private AddQuestionWithImagesBinding(@NonNull NestedScrollView root, @NonNull ImageView userImage,
            @NonNull TextView userNameText, @NonNull TextView timeText, @NonNull LinearLayout buttonRow,
            @NonNull ImageView favoriteButton, @NonNull FrameLayout commentButton, @NonNull FrameLayout shareButton,
            @NonNull FrameLayout translateButton, @NonNull LinearLayout translateRow) {
        this.root = root;
        this.userImage = userImage;
        this.userNameText = userNameText;
        this.timeText = timeText;
        this.buttonRow = buttonRow;
        this.favoriteButton = favoriteButton;
        // Both fields hold the same view, so an image set through either name changes the one
        // button.
        this.imageViewFavorite = favoriteButton;
        this.commentButton = commentButton;
        this.shareButton = shareButton;
        this.translateButton = translateButton;
        this.translateRow = translateRow;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static AddQuestionWithImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so layout_ attributes on the root element are ignored and the
        // sheet's size depends on where it is added.
        return bind(inflater.inflate(R.layout.bottom_sheet_content_info, null, false));
    }

    @NonNull
    public static AddQuestionWithImagesBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so the exception names the first missing view. For
        // example, if frameLayoutReportBottomSheetDialog is absent,
        // linearLayoutShareBottomSheetDialog is never searched. Only the descendants of view are
        // searched.
        int id = R.id.imageViewUserImageBottomSheetDialog;
        ImageView userImage = ViewBindings.findChildViewById(view, id);
        if (userImage != null) {
            id = R.id.textViewUserBottomSheetDialog;
            TextView userNameText = ViewBindings.findChildViewById(view, id);
            if (userNameText != null) {
                id = R.id.textViewTimeBottomSheetDialog;
                TextView timeText = ViewBindings.findChildViewById(view, id);
                if (timeText != null) {
                    id = R.id.linearLayoutButtonsBottomSheetDialog;
                    LinearLayout buttonRow = ViewBindings.findChildViewById(view, id);
                    if (buttonRow != null) {
                        id = R.id.imageViewFavoriteBottomSheetDialog;
                        ImageView favoriteButton = ViewBindings.findChildViewById(view, id);
                        if (favoriteButton != null) {
                            id = R.id.frameLayoutCommentsBottomSheetDialog;
                            FrameLayout commentButton = ViewBindings.findChildViewById(view, id);
                            if (commentButton != null) {
                                id = R.id.frameLayoutShareBottomSheetDialog;
                                FrameLayout shareButton = ViewBindings.findChildViewById(view, id);
                                if (shareButton != null) {
                                    id = R.id.frameLayoutReportBottomSheetDialog;
                                    FrameLayout translateButton = ViewBindings.findChildViewById(view, id);
                                    if (translateButton != null) {
                                        id = R.id.linearLayoutShareBottomSheetDialog;
                                        LinearLayout translateRow = ViewBindings.findChildViewById(view, id);
                                        if (translateRow != null) {
                                            // The root must itself be a NestedScrollView, or this
                                            // cast fails.
                                            return new AddQuestionWithImagesBinding((NestedScrollView) view, userImage,
                                                    userNameText, timeText, buttonRow, favoriteButton, commentButton,
                                                    shareButton, translateButton, translateRow);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
