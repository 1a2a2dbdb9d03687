/*
 * Sits in the pager library's own package so it can hand out the strip's current, next and
 * previous title TextViews, letting code elsewhere style each title separately.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleStyleablePagerTabStrip extends PagerTabStrip {
    public TitleStyleablePagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getCurrentTextView() {
        return mCurrText;
    }

    public TextView getNextTextView() {
        return mNextText;
    }

    public TextView getPreviousTextView() {
        return mPrevText;
    }
}
