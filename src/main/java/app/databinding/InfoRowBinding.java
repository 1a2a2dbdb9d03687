package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.BindingHolder;

/**
 * Row binding with a title and a value text over a nested detail layout.
 */
public final class InfoRowBinding implements BindingHolder {

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView valueText;

    /**
     * The two TextViews come in title, then value, order; swapping them compiles but binds them
     * the wrong way round.
     */
    public InfoRowBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.valueText = textView2;
        this.detailLayout = linearLayout2;
    }

    @Override // binding.BindingHolder
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
