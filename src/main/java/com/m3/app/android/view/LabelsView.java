/*
 * Shows text labels in rows that wrap to the available width. addLabel appends a styled TextView
 * with a random id and margins on every side. On each measure pass, onMeasure rewrites every
 * child's RelativeLayout rules before the normal measure. A label either sits right of the
 * previous one or starts a new row below the first label of the current row.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m3.app.android.R;

import java.util.Random;

/**
 * 水平方向にラベルを並べて表示するView
 */
public class LabelsView extends RelativeLayout {

    /** マージン */
    private static final int MARGIN = 8;
    /**
     * ラベルのID生成用の乱数。
     */
    public final Random random = new Random();

    /**
     * ラベルを構築。
     *
     * @param context コンテキスト
     * @param attrs attrs
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ラベルを追加する。<br>
     *
     * @param text テキスト
     * @param textColor テキストの色
     */
    public void addLabel(String text, int textColor) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(textColor);
        // The id lets the rules set in onMeasure refer to this label; it is drawn from 0 to
        // Integer.MAX_VALUE minus one.
        label.setId(random.nextInt(Integer.MAX_VALUE));
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setBackgroundResource(R.drawable.bg_label);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(MARGIN / 2, MARGIN / 2, MARGIN / 2, MARGIN / 2); // マージンを4pxに
        addView(label, params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        if (n > 0) {
            // Only the size is read, not the spec mode, so the full given width counts as
            // available.
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

            // 現在の行の先頭のView
            View rowFirstView = getChildAt(0);

            View lastView = getChildAt(0);
            // A spec of 0 means unspecified, so each child reports its natural width.
            lastView.measure(0, 0);
            int left = rowFirstView.getMeasuredWidth();

            for (int i = 1; i < n; i++) {
                View childView = getChildAt(i);
                childView.measure(0, 0);
                // MARGIN adds the 4-per-side margin on both sides to the label width.
                int w = childView.getMeasuredWidth() + MARGIN;
                LayoutParams params = (LayoutParams) childView
                        .getLayoutParams();

                // With 300 available, a row at 100 plus a width of 120 fits at 220. A following
                // width of 90 would reach 310 and start a new row, resetting left to that label's
                // own width.
                if (left + w < availableWidth) {
                    params.addRule(RelativeLayout.BELOW, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    params.addRule(RelativeLayout.ALIGN_BASELINE,
                            lastView.getId());
                    params.addRule(RelativeLayout.RIGHT_OF, lastView.getId());
                    left = left + w;
                } else {
                    params.addRule(RelativeLayout.ALIGN_BASELINE, 0);
                    params.addRule(RelativeLayout.RIGHT_OF, 0);
                    // A new row is placed below the first label of the current row, not below the
                    // previous label.
                    params.addRule(RelativeLayout.BELOW, rowFirstView.getId());
                    // -1 is RelativeLayout.TRUE, which turns alignment to the parent's left edge
                    // on.
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    left = childView.getMeasuredWidth();
                    // Rules are added on every measure, and rules of the other branch from an
                    // earlier pass are cleared first.
                    rowFirstView = childView;
                }

                lastView = childView;
            }

        }
        // The parent measure runs last, so it lays the children out with the rules just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
