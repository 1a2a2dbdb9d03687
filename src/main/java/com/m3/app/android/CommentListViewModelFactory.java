package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.community.commentlist.CommentListViewModel;
import web.BaseUrl;

/**
 * Assisted factory for the community comment list; the article id, optional comment id and
 * launcher id come from the caller, everything else from the component graph.
 */
public final class CommentListViewModelFactory implements CommentListViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public CommentListViewModelFactory(ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final CommentListViewModel create(
            int communityArticleId,
            Integer commentId,
            LauncherId launcherId
    ) {
        // Shared dependencies come from the singleton component held by the parent.
        AppComponent appComponent = parentComponent.singletonComponent;
        // Constructor arguments are positional, so their order must match the view model's
        // constructor exactly.
        return new CommentListViewModel(appComponent.createBrowsingHistoryActionCreator()
                , appComponent.createCommunityEopSession()
                , appComponent.contentsProvider.get()
                , appComponent.communityStoreProvider.get()
                , appComponent.createCommunityActionCreator()
                , appComponent.customizeAreaProvider.get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.createCustomizeAreaRepository()
                , appComponent.deepLinkProvider.get()
                , new BaseUrl(parentComponent.viewModelComponent.activityRetainedComponent.baseUrlProvider.get())
                , communityArticleId
                , commentId
                , launcherId);
    }
}
