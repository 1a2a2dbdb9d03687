package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds a layout with a root LinearLayout and one nested secondary panel.
 */
public final class SplitPanelBinding implements viewbinding.BindingHolder {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout secondaryPanel;

    public SplitPanelBinding(
            @NonNull LinearLayout root, @NonNull LinearLayout secondaryPanel) {
        this.root = root;
        this.secondaryPanel = secondaryPanel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer LinearLayout, not secondaryPanel.
        return root;
    }
}
