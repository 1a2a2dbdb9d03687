package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * Container binding in which a LinearLayout root holds an inner LinearLayout and a
 * ConstraintLayout.
 */
public final class ContainerLayoutBinding implements BindingHolder {

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The root and the inner layout share a type, so their order must be kept.
     */
    public ContainerLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = linearLayout;
        this.innerLayout = linearLayout2;
        this.constraintContainer = constraintLayout;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
