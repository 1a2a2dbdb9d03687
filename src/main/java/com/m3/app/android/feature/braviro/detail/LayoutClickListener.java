/*
 * Forwards a click on a BraviRo layout to one of its callbacks; the clicked view is ignored and
 * kind picks the callback.
 */
package com.m3.app.android.feature.braviro.detail;

import android.view.View;
import android.widget.LinearLayout;

public final class LayoutClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    /**
     * Values 0, 1 and 2 expect a BraviRoConferenceView and call its post-completed, comment-button
     * and post callbacks; any other value expects a BraviRoItemView.
     */
    public final int kind;

    public LayoutClickListener(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BraviRoConferenceView) this.layout).onPostCompletedClick.invoke();
                return;
            case 1:
                ((BraviRoConferenceView) this.layout).onCommentButtonClick.invoke();
                return;
            default:
                ((BraviRoItemView) this.layout).onCommentsClick.invoke();
                return;
            // Placed after default, yet Java matches by label, so kind 2 still lands here.
            case 2:
                ((BraviRoConferenceView) this.layout).onPostClick.invoke();
                return;
        }
    }
}
