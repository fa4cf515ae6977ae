/*
 * Glide request listener for the single-image question layout that toggles the view in
 * questionImageStub around the question image load. Both modes behave the same way. A ready image
 * hides the stub. A failed load shows it, inflating it on first use, and stops the spinner
 * placeholder. Each callback returns false, so Glide still puts the resource or error drawable on
 * the target itself.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import layouts.ChoiceViewBinding;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final int mode;
    public final ChoiceViewBinding holder;
    public final CircularProgressDrawable progressDrawable;

    public ImageLoadListener(ChoiceViewBinding choiceBarsHolder, CircularProgressDrawable loadingSpinnerDrawable, int mode) {
        this.mode = mode;
        this.holder = choiceBarsHolder;
        this.progressDrawable = loadingSpinnerDrawable;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) resource;
                ((ViewStub) this.holder.questionImageStub).setVisibility(8);
                // 8 is View.GONE, so the stub takes no space once the image is shown.
                return false;
            default:
                Drawable loadedDrawable = (Drawable) resource;
                ((ViewStub) this.holder.questionImageStub).setVisibility(8);
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                ViewStub viewStub = (ViewStub) this.holder.questionImageStub;
                // A stub that still has a parent has not been inflated yet. After inflate it is
                // detached and a second inflate would throw, so later failures only make it
                // visible.
                if (viewStub.getParent() != null) {
                    viewStub.inflate();
                } else {
                    viewStub.setVisibility(0);
                }
                this.progressDrawable.stop();
                return false;
            default:
                ViewStub viewStub2 = (ViewStub) this.holder.questionImageStub;
                if (viewStub2.getParent() != null) {
                    viewStub2.inflate();
                } else {
                    viewStub2.setVisibility(0);
                }
                this.progressDrawable.stop();
                return false;
        }
    }
}
