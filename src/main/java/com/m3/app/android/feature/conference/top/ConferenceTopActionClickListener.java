/*
 * Click listener that picks a list item's callback by action code: 0 runs a
 * ConferenceTopButtonsItem's disease callback, and any other code runs a ConferenceTopListItem's
 * click callback.
 */
package com.m3.app.android.feature.conference.top;

import android.view.View;

import app.list.BaseListItem;

public final class ConferenceTopActionClickListener implements View.OnClickListener {

    public final int action;

    public final BaseListItem item;

    public ConferenceTopActionClickListener(BaseListItem item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The item is cast inside each branch, so a code that does not match the item's type
        // throws ClassCastException on click, not at construction.
        switch (this.action) {
            case 0:
                ((ConferenceTopButtonsItem) this.item).getOnClickDisease().invoke();
                return;
            default:
                ((ConferenceTopListItem) this.item).getOnClick().invoke();
                return;
        }
    }
}
