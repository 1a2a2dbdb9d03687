package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl;
import com.m3.app.shared.feature.eop.LifestyleEopLogger;

import java.util.List;

/**
 * Builds the lifestyle detail pager's view model from the article list, the starting page and the
 * launcher id.
 */
public final class LifestyleDetailViewModelFactory implements LifestyleDetailViewModelImpl.Factory {

    public final AppComponent appComponent;

    public LifestyleDetailViewModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final LifestyleDetailViewModelImpl create(List<LifestyleArticleId> articleIdList, int currentPage, LauncherId launcherId) {
        // Argument order must match the LifestyleDetailViewModelImpl constructor, with the
        // assisted values last.
        return new LifestyleDetailViewModelImpl(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new LifestyleEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getLifestyleStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), articleIdList, currentPage, launcherId);
    }
}
