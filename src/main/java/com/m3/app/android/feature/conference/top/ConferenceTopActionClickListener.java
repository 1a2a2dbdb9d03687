package com.m3.app.android.feature.conference.top;

import android.view.View;

import app.list.BaseListItem;

/**
 * action fixes the expected item type: 0 needs ConferenceTopButtonsItem, anything else
 * ConferenceTopListItem; a mismatch throws ClassCastException.
 */
public final class ConferenceTopActionClickListener implements View.OnClickListener {

    public final int action;

    public final BaseListItem item;

    public ConferenceTopActionClickListener(BaseListItem baseListItem, int i) {
        this.action = i;
        this.item = baseListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BaseListItem baseListItem = this.item;
        switch (i) {
            case 0:
                ((ConferenceTopButtonsItem) baseListItem).getOnClickDisease().invoke();
                return;
            default:
                ((ConferenceTopListItem) baseListItem).getOnClick().invoke();
                return;
        }
    }
}
