/*
 * Forwards a click on a conference link view to the comment item's link callback. It passes the
 * link captured at construction, so each listener is tied to one link.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceLink;

public final class ConferenceLinkClickListener implements android.view.View.OnClickListener {
    public final com.m3.app.android.feature.conference.commentlist.ConferenceCommentItem presenter;
    public final com.m3.app.android.domain.conference.model.ConferenceLink link;

    public ConferenceLinkClickListener(ConferenceCommentItem presenter, ConferenceLink link) {
        this.presenter = presenter;
        this.link = link;
    }

    @Override
    public final void onClick(android.view.View it) {
        presenter.getOnClickConferenceLink().invoke(link);
    }
}
