package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Exposes the strip's three title views so callers can style them; the getters only return the
 * inherited fields.
 */
public class TitleStyleablePagerTabStrip extends x3.b_2 {
    public TitleStyleablePagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getCurrentTextView() {
        return w;
    }

    public TextView getNextTextView() {
        return x;
    }

    public TextView getPreviousTextView() {
        return v;
    }
}
