package app.layout.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

/**
 * Binds a row made of a ToggleButton and a label TextView in a RelativeLayout root, built from
 * views passed in or by bind from an inflated row.
 */
public final class ToggleItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final RelativeLayout root;
    @NonNull public final ToggleButton toggleButton;
    @NonNull public final TextView labelText;

    public ToggleItemBinding(
            @NonNull RelativeLayout root, @NonNull ToggleButton toggleButton,
            @NonNull TextView labelText) {
        this.root = root;
        this.toggleButton = toggleButton;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Finds the row's views in [rootView], an inflated row layout. */
    @NonNull
    public static ToggleItemBinding bind(@NonNull View rootView) {
        // Resolves both children by R.id under rootView and casts them, with the root, in one
        // call; a root that is not a RelativeLayout, or another view class at either id, throws
        // ClassCastException.
        return new ToggleItemBinding((RelativeLayout) rootView, (ToggleButton) rootView.findViewById(com.m3.app.android.R.id.toggle_button), (TextView) rootView.findViewById(com.m3.app.android.R.id.label_text));
    }
}
