package app.profile;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;

import app.drawables.LoadingSpinnerDrawable;
import app.holders.ChoiceBarsHolder;

/**
 * A Glide request listener for the single question image. Both modes behave the same: they hide
 * the fallback stub when loading succeeds and show it when loading fails.
 */
public final class ImageLoadListener implements K1.f_2 {
    public final int mode;
    public final ChoiceBarsHolder holder;
    public final LoadingSpinnerDrawable progressDrawable;

    public ImageLoadListener(ChoiceBarsHolder choiceBarsHolder, LoadingSpinnerDrawable loadingSpinnerDrawable, int mode) {
        this.mode = mode;
        this.holder = choiceBarsHolder;
        this.progressDrawable = loadingSpinnerDrawable;
    }

    @Override
    public final boolean f(Object resource, Object model, L1.j_2 target, int dataSource) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) resource;
                ((ViewStub) this.holder.questionImageStub).setVisibility(8);
                // The spinner drawable is not stopped on success. The loaded image replaces it as
                // the placeholder.
                return false;
            default:
                Drawable loadedDrawable = (Drawable) resource;
                ((ViewStub) this.holder.questionImageStub).setVisibility(8);
                return false;
        }
    }

    @Override
    public final void g(v1.s_2 exception, L1.j_2 target) {
        switch (this.mode) {
            case 0:
                ViewStub viewStub = (ViewStub) this.holder.questionImageStub;
                if (viewStub.getParent() != null) {
                    viewStub.inflate();
                } else {
                    viewStub.setVisibility(0);
                }
                this.progressDrawable.stop();
                return;
            default:
                ViewStub viewStub2 = (ViewStub) this.holder.questionImageStub;
                if (viewStub2.getParent() != null) {
                    viewStub2.inflate();
                } else {
                    viewStub2.setVisibility(0);
                }
                this.progressDrawable.stop();
                return;
        }
    }
}
