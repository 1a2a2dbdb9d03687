package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.conference.commentlist.CommentListViewModel;

/**
 * Assisted factory for the conference comment list; it mirrors the community comment list factory
 * but uses the conference store, session and action creator.
 */
public final class ConferenceCommentListViewModelFactory implements CommentListViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public ConferenceCommentListViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final CommentListViewModel create(
            int commentArticleId,
            Integer commentId,
            LauncherId launcherId
    ) {
        // Shared dependencies come from the singleton component held by the parent.
        AppComponent appComponent = parentComponent.singletonComponent;
        // Unlike the community comment list factory, no BaseUrl is passed to this view model.
        return new CommentListViewModel(appComponent.createBrowsingHistoryActionCreator()
                , AppComponent.conferenceEopSession(appComponent)
                , appComponent.contentsProvider.get()
                , appComponent.conferenceStoreProvider.get()
                , appComponent.createConferenceActionCreator()
                , appComponent.customizeAreaProvider.get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.createCustomizeAreaRepository()
                , appComponent.deepLinkProvider.get()
                , commentArticleId
                , commentId
                , launcherId);
    }
}
