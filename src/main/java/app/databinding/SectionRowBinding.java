/*
 * Inflates or binds a section row: a LinearLayout root holding a divider, a content layout, and
 * title and subtitle texts. inflate builds the tree and delegates to bind. bind checks the four
 * children in a fixed order and returns a binding only when all exist. The binding keeps only
 * these view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.m3.app.android.R;

import androidx.viewbinding.ViewBinding;

public final class SectionRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * divider is typed as a plain View, so any view type under that ID is accepted. titleText and
     * subtitleText are adjacent TextViews, and rootView and contentLayout are both LinearLayouts,
     * so either pair can be swapped without a compile error.
     */
    public SectionRowBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.divider = view;
        this.contentLayout = linearLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * Inflates {@code section_row} and, when asked, adds it to the parent.
     */
    @NonNull
    public static SectionRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives correct layout params. The row is added
        // only when attachToParent is true, which is what list adapters usually need to avoid.
        View root = inflater.inflate(R.layout.section_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionRowBinding bind(@NonNull View rootView) {
        // Because findViewById returns a View, the divider needs no cast and matches whatever
        // widget carries that ID.
        View divider = rootView.findViewById(R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
        }
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_layout)));
        }
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_text)));
        }
        TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle_text)));
        }
        // A root that is not a LinearLayout fails here with ClassCastException, after all four
        // children were found.
        return new SectionRowBinding((LinearLayout) rootView, divider, contentLayout, titleText, subtitleText);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
