package app.layout.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Combines a ConstraintLayout root and an action Button with two nested bindings,
 * HeaderItemBinding and FooterBinding, whose own fields give access to the header and footer
 * views. getRoot returns the outer root, not either nested binding's root.
 */
public final class DetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final HeaderItemBinding header;
    @NonNull public final Button actionButton;
    @NonNull public final FooterBinding footer;

    /**
     * Takes nested bindings that are already built; it does not call their bind methods itself.
     */
    public DetailBinding(
            @NonNull ConstraintLayout root, @NonNull HeaderItemBinding header,
            @NonNull Button actionButton, @NonNull FooterBinding footer) {
        this.root = root;
        this.header = header;
        this.actionButton = actionButton;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
