package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds one row of two side-by-side text views inside a LinearLayout.
 */
public final class InfoRowBinding implements viewbinding.BindingHolder {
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
        // Returns the LinearLayout given to the constructor.
        return root;
    }
}
