/*
 * Builds a binding for the image_card layout. inflate creates the layout from R.layout.image_card
 * without attaching it, optionally adds it to parent, and then passes it to bind. bind looks up
 * the image and the remove button by R.id, throws NullPointerException naming the first missing
 * resource, and casts the root to FrameLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Holds an image card (image_card): a FrameLayout root with an image and its remove button.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final ImageView imageView;
    @NonNull public final Button removeButton;

    public ImageCardBinding(
            @NonNull FrameLayout root, @NonNull ImageView imageView,
            @NonNull Button removeButton) {
        this.root = root;
        this.imageView = imageView;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, and
        // bind needs that root to cast it to FrameLayout; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation, so the returned binding's root is the card
            // whether or not it was added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // The image is checked before the button, so when both are missing the exception names
        // image_view.
        ImageView imageView = rootView.findViewById(R.id.image_view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image_view));
        }
        Button removeButton = rootView.findViewById(R.id.remove_button);
        if (removeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.remove_button));
        }
        return new ImageCardBinding((FrameLayout) rootView, imageView, removeButton);
    }
}
