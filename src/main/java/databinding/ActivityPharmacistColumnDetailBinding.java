/*
 * Holds the pharmacist column detail's frame root and its ComposeView. inflate builds the tree
 * without a parent and passes it to bind. bind is the only place instances are made, because the
 * constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * View binding of R.layout.activity_pharmacist_column_detail: the pharmacist column's article page
 * is one ComposeView in a frame.
 */
public final class ActivityPharmacistColumnDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ComposeView composeView;

    private ActivityPharmacistColumnDetailBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPharmacistColumnDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_pharmacist_column_detail, null, false));
    }

    @NonNull
    public static ActivityPharmacistColumnDetailBinding bind(@NonNull View root) {
        ComposeView composeView = root.findViewById(R.id.compose_view);
        if (composeView == null) {
            // The message names the id as a fixed string instead of looking it up through the
            // root's resources.
            throw new NullPointerException("Missing required view with ID: compose_view");
        }
        // rootView must be a FrameLayout, or the cast throws ClassCastException.
        return new ActivityPharmacistColumnDetailBinding((FrameLayout) root, composeView);
    }
}
