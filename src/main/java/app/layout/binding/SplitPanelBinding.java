package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of split_panel, a merge layout: the parent it is inflated into (HorizontalImagesView) is
 * the root, holding the row the images go into.
 */
public final class SplitPanelBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout imagesArea;

    public SplitPanelBinding(
            @NonNull LinearLayout root, @NonNull LinearLayout imagesArea) {
        this.root = root;
        this.imagesArea = imagesArea;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer LinearLayout, not imagesArea.
        return root;
    }

    /** Inflates the layout into [parent], which becomes the root. */
    @NonNull
    public static SplitPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.split_panel, parent);
        return bind(parent);
    }

    @NonNull
    public static SplitPanelBinding bind(@NonNull View rootView) {
        LinearLayout imagesArea = rootView.findViewById(R.id.images_area);
        if (imagesArea == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.images_area));
        }
        return new SplitPanelBinding((LinearLayout) rootView, imagesArea);
    }
}
