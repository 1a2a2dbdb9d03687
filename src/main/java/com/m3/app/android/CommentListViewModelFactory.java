/*
 * Builds a community CommentListViewModel on each create call, joining four caller values with
 * stores, action creators, loggers and a URL converter taken from the shared AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.community.commentlist.CommentListViewModel;
import com.m3.app.shared.feature.eop.CommunityEopLogger;
import converter.CommunityUrlConverter;

/**
 * Assisted factory for the community comment list; the topic id, optional comment id and
 * launcher id come from the caller, everything else from the component graph.
 */
public final class CommentListViewModelFactory implements CommentListViewModel.Factory {
    public final AppComponent appComponent;

    public CommentListViewModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * communityArticleId is a primitive int and cannot be null; commentId and mainCommentId are
     * Integer and may be null, and all four values are forwarded unchanged with no range or null
     * check.
     */
    @Override
    public final CommentListViewModel create(
            int communityArticleId,
            Integer commentId,
            LauncherId launcherId,
            Integer mainCommentId
    ) {
        // A new CommunityEopLogger and a new CommunityUrlConverter are created on each call,
        // wrapping the Eop repository and the API base URL from their providers; the caller values
        // go last, in parameter order.
        return new CommentListViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , new CommunityEopLogger(appComponent.getEopRepositoryProvider().get())
                , appComponent.getContentsStoreProvider().get()
                , appComponent.getCommunityStoreProvider().get()
                , appComponent.createCommunityActionCreator()
                , appComponent.getCustomizeAreaStoreProvider().get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.customizeAreaLogger()
                , appComponent.getDeepLinkStoreProvider().get()
                , new CommunityUrlConverter(appComponent.getApiBaseUrlProvider().get())
                , communityArticleId
                , commentId
                , launcherId
                , mainCommentId);
    }
}
