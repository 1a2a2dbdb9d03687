package app.layout.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds a RelativeLayout root and the single message TextView inside it; the constructor stores
 * both unchecked and getRoot returns the root.
 */
public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final RelativeLayout root;
    @NonNull public final TextView messageText;

    public EmptyStateBinding(
            @NonNull RelativeLayout root, @NonNull TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
