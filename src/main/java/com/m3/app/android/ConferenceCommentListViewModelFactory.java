/*
 * Builds the conference variant of CommentListViewModel on each call. The component wiring matches
 * the community factory except for the conference store, the conference action creator and
 * ConferenceEopLogger, and it has no URL converter.
 */
package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.conference.commentlist.CommentListViewModel;
import com.m3.app.shared.feature.eop.ConferenceEopLogger;

public final class ConferenceCommentListViewModelFactory implements CommentListViewModel.Factory {
    public final AppComponent appComponent;

    public ConferenceCommentListViewModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Takes three caller values, one fewer than the community factory; commentArticleId is a
     * primitive int, while commentId may be null, and both go unchanged with launcherId into the
     * last three constructor arguments.
     */
    @Override
    public final CommentListViewModel create(
            int commentArticleId,
            Integer commentId,
            LauncherId launcherId
    ) {
        return new CommentListViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , new ConferenceEopLogger(appComponent.getEopRepositoryProvider().get())
                , appComponent.getContentsStoreProvider().get()
                , appComponent.getConferenceStoreProvider().get()
                , appComponent.createConferenceActionCreator()
                , appComponent.getCustomizeAreaStoreProvider().get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.customizeAreaLogger()
                , appComponent.getDeepLinkStoreProvider().get()
                , commentArticleId
                , commentId
                , launcherId);
    }
}
