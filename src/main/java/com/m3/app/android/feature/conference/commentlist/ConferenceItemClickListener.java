/*
 * Passes the item captured at construction to a conference comment item's callback when the view
 * is clicked. Kind 0 treats the item as a theme pickup, and any other kind treats it as an article
 * link. The item must match its kind, otherwise the cast throws ClassCastException.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceArticle;
import com.m3.app.android.domain.conference.model.ConferenceThemePickup;

public final class ConferenceItemClickListener implements android.view.View.OnClickListener {
    public final ConferenceCommentItem presenter;
    public final java.io.Serializable item;
    public final int kind;

    public ConferenceItemClickListener(ConferenceCommentItem presenter, java.io.Serializable item, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: presenter.getOnClickThemePickup().invoke((ConferenceThemePickup) item); return;
            default: presenter.getOnClickArticleLink().invoke((ConferenceArticle) item); return;
        }
    }
}
