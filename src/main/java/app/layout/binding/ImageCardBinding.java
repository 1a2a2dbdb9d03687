package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Holds an image card: a FrameLayout root with an image and one action button.
 */
public final class ImageCardBinding implements viewbinding.BindingHolder {
    @NonNull public final FrameLayout root;
    @NonNull public final ImageView imageView;
    @NonNull public final Button actionButton;

    public ImageCardBinding(
            @NonNull FrameLayout root, @NonNull ImageView imageView,
            @NonNull Button actionButton) {
        this.root = root;
        this.imageView = imageView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the FrameLayout given to the constructor.
        return root;
    }
}
