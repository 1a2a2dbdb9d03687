/*
 * Click listener that ignores the clicked view and runs a callback picked by kind: invoke on a
 * SwitchFunction0 for 0, read-more on a BraviRoConferenceView for 1, more on a BraviRoItemView for
 * 2, and a DeferredAction for any other value.
 */
package com.m3.app.android.feature.braviro.detail;

import android.view.View;

import app.view.images.DeferredAction;
import unnamed.SwitchFunction0;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its type must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((SwitchFunction0) this.target).invoke();
                return;
            case 1:
                ((BraviRoConferenceView) this.target).onReadMoreClick.invoke();
                return;
            case 2:
                ((BraviRoItemView) this.target).onMoreClick.invoke();
                return;
            default:
                ((DeferredAction) this.target).invoke();
                return;
        }
    }
}
