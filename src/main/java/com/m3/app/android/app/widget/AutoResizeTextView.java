package com.m3.app.android.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextViewのテキストの長さが、横幅幅に対して長い場合は自動的に文字サイズを小さくする。
 * 改行や、2行にならない(1行で表示する)点に注意。
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Font size in pixels read once at construction; every later resize starts again from this
     * value, so shrinking never compounds across calls.
     */
    public final int initialTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialTextSize = (int) getTextSize();
    }

    /**
     * Resize the text size so that the text fits into the width of the view.
     * @param tv target view
     * @param maxTextSize text size in pixels to start from
     * @param minTextSize lower bound of the text size in pixels
     */
    public static void resizeText(TextView tv, int maxTextSize, int minTextSize) {
        float targetWidth;
        Paint paint = tv.getPaint();
        int width = tv.getWidth();
        // A view that has not been laid out yet also reports width 0, so nothing is resized until
        // onSizeChanged supplies a real width.
        if (width == 0) {
            // can't set text size if AutoResizeTextView width is 0.
            // e.g. when it is GONE.
            return;
        } else {
            targetWidth = width;
        }
        // The size is first reset to the maximum and then measured, so text that got shorter grows
        // back instead of staying at an earlier, smaller size.
        float targetTextSize = maxTextSize;
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        float widthOfText = paint.measureText(tv.getText().toString());
        // Ratio of available width to text width at the maximum size. Example: a 300 px view with
        // text measuring 600 px gives scale 0.5, so a 40 px font becomes 20 px.
        float scale = targetWidth / widthOfText;

        // When the text already fits, the maximum size set above is kept. When the text is empty,
        // the measured width is 0 and scale is infinite, so this branch is skipped.
        if (scale <= 1) {
            targetTextSize *= scale;
            float min = (float)minTextSize;
            // The size never drops below minTextSize, so long text can still overflow the width at
            // the minimum size.
            tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Math.max(min, targetTextSize));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The minimum of 20 is in pixels, not sp, so its visual size depends on screen density.
        int minTextSize = 20;
        resizeText(this, initialTextSize, minTextSize);
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        int minTextSize = 20;
        resizeText(this, initialTextSize, minTextSize);
    }
}
