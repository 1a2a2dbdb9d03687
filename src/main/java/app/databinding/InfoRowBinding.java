/*
 * Inflates or binds a row layout with a LinearLayout root, a title text, a value text and a nested
 * detail LinearLayout. inflate creates the tree and hands it to bind. bind finds the three
 * children in a fixed order and builds the binding only when all exist, otherwise throwing for the
 * first one missing.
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

public final class InfoRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView valueText;

    /**
     * The two TextViews come right after the root and in the same type, so swapping title and
     * value compiles but shows each text in the other's slot. bind passes title first.
     */
    public InfoRowBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.valueText = textView2;
        this.detailLayout = linearLayout2;
    }

    /**
     * Inflates {@code info_row} and, when asked, adds it to the parent.
     */
    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params while inflating. Attaching happens afterwards
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // If title_text is missing, the exception names it and neither value_text nor
        // detail_layout is looked up.
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_text)));
        }
        TextView valueText = rootView.findViewById(R.id.value_text);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.value_text)));
        }
        LinearLayout detailLayout = rootView.findViewById(R.id.detail_layout);
        if (detailLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detail_layout)));
        }
        // The root is cast to LinearLayout, so a row whose root is another type throws
        // ClassCastException here.
        return new InfoRowBinding((LinearLayout) rootView, titleText, valueText, detailLayout);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
