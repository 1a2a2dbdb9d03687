/*
 * Holds direct references to a ConstraintLayout root and its two Button children, so callers reach
 * them without repeated id lookups; getRoot returns the root.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;

    /**
     * Stores the given views as-is, with no lookup or check.
     */
    public ButtonBarBinding(
            @NonNull ConstraintLayout root, @NonNull Button firstButton,
            @NonNull Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
