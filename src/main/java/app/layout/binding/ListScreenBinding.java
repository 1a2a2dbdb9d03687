package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list screen's LinearLayout root, ProgressBar, RecyclerView, empty-state TextView and
 * Toolbar, stored as given by the constructor; getRoot returns the LinearLayout.
 */
public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView emptyText;
    @NonNull public final Toolbar toolbar;

    /**
     * Arguments are stored without lookups or null checks; the NonNull annotations state the
     * contract but are not enforced at run time.
     */
    public ListScreenBinding(
            @NonNull LinearLayout root, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
