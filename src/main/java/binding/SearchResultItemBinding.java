/*
 * Holds the five views of one search result row, as handed in by whoever inflates the layout;
 * nothing here looks them up.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one community search hit (search_result_item): the comment count, the highlighted
 * text, the date and the topic title.
 */
public final class SearchResultItemBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView count;
    @NonNull public final TextView highlight;
    @NonNull public final TextView date;
    @NonNull public final TextView title;

    public SearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
            @NonNull TextView highlight, @NonNull TextView date, @NonNull TextView title) {
        this.rootView = rootView;
        this.count = count;
        this.highlight = highlight;
        this.date = date;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
