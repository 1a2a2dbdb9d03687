package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl;

import java.util.List;

/**
 * Assisted factory for the paged lifestyle detail view model.
 */
public final class LifestyleDetailViewModelFactory implements LifestyleDetailViewModelImpl.ViewModelFactory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public LifestyleDetailViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    /**
     * The article list and initial page index are forwarded without any checks, so the index is
     * only valid for the list it arrives with.
     */
    @Override
    public final LifestyleDetailViewModelImpl create(List<LifestyleArticleId> articleIdList
            , int initialPageIndex
            , LauncherId launcherId) {
        AppComponent appComponent = parentComponent.singletonComponent;
        // Argument order must match the LifestyleDetailViewModelImpl constructor, with the
        // caller's values last.
        return new LifestyleDetailViewModelImpl(appComponent.createBrowsingHistoryActionCreator()
                , AppComponent.lifestyleEopSession(appComponent)
                , appComponent.lifestyleBannerProvider.get()
                , appComponent.contentsProvider.get()
                , appComponent.createCustomizeAreaActionCreator()
                , appComponent.deepLinkProvider.get()
                , articleIdList
                , initialPageIndex
                , launcherId);
    }
}
