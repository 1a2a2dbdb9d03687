package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.BindingHolder;

/**
 * Section row binding with a divider above a content layout holding a title and a subtitle.
 */
public final class SectionRowBinding implements BindingHolder {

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
     * Title and subtitle are both TextViews and are assigned in that order.
     */
    public SectionRowBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.divider = view;
        this.contentLayout = linearLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
