package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds a row of two TextView fields, left and right, inside a LinearLayout root, either from
 * views passed in or by lookup under an inflated row.
 */
public final class InfoRowBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView leftText;
    @NonNull public final TextView rightText;

    public InfoRowBinding(
            @NonNull LinearLayout root, @NonNull TextView leftText,
            @NonNull TextView rightText) {
        this.root = root;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Finds the row's views in [rootView], an inflated row layout. */
    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // Casts the root to LinearLayout and both lookups to TextView in one expression; a root of
        // another type, or a view of another class at either id, throws ClassCastException.
        return new InfoRowBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.m3.app.android.R.id.left_text), (TextView) rootView.findViewById(com.m3.app.android.R.id.right_text));
    }
}
