/*
 * Wraps a LinearLayout root that contains an inner LinearLayout and a ConstraintLayout, each
 * looked up once by ID in bind. inflate creates the tree and delegates to bind, so both entry
 * points apply the same checks and return the same shape of object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.m3.app.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The constructor order (root, inner, constraint) is not the field declaration order. root and
     * inner are both LinearLayouts, so swapping them still compiles.
     */
    public ContainerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = linearLayout;
        this.innerLayout = linearLayout2;
        this.constraintContainer = constraintLayout;
    }

    /**
     * Inflates {@code container_layout} and, when asked, adds it to the parent.
     */
    @NonNull
    public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation; the view joins the parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerLayoutBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants. A missing inner_layout throws before
        // constraint_container is ever looked up.
        LinearLayout innerLayout = rootView.findViewById(R.id.inner_layout);
        if (innerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.inner_layout)));
        }
        ConstraintLayout constraintContainer = rootView.findViewById(R.id.constraint_container);
        if (constraintContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_container)));
        }
        // bind requires a LinearLayout root because of this cast.
        return new ContainerLayoutBinding((LinearLayout) rootView, innerLayout, constraintContainer);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
