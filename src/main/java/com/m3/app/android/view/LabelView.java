/*
 * A text view used as a label whose background and text colour follow an ItemPriority. setPriority
 * switches on the enum ordinal. Ordinal 0 gets the high background with white text, while 1 and 2
 * get the middle and low backgrounds with the first_priority colour.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.m3.app.android.R;
import com.m3.app.android.model.ItemPriority;

/**
 * Labelを表すView。<br>
 * {@link ItemPriority}を設定することで、背景色やテキスト色が変化する。<br>
 *
 */
public class LabelView extends AppCompatTextView {

    /**
     * Creates a LabelView.
     *
     * @param context Context
     * @param attrs attrs
     */
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 優先度を設定。<br>
     *
     * @param priority Priority
     */
    public void setPriority(ItemPriority priority) {
        // 優先度の順序(高・中・低)で分岐
        switch (priority.ordinal()) {
        case 0:
            setBackgroundResource(R.drawable.bg_label_high);
            {
                setTextColor(Color.WHITE);
            }
            break;
        case 1:
            setBackgroundResource(R.drawable.bg_label_middle);
            {
                setTextColor(getFirstPriorityColor());
            }
            break;
        case 2:
            setBackgroundResource(R.drawable.bg_label_low);
            {
                setTextColor(getFirstPriorityColor());
            }
            break;
        // Any other ordinal leaves the previous background and text colour unchanged.
        default:
            break;
        }

    }

    /**
     * The first_priority colour is resolved against the context's current theme, so themed colour
     * resources resolve correctly.
     */
    private int getFirstPriorityColor() {
        return getResources().getColor(R.color.first_priority,
                getContext().getTheme());
    }
}
