/*
 * Builds each detail view model from the providers' current values, the caller's article list,
 * starting position and launcher id, with nothing cached between calls.
 */
package com.m3.app.android;

import com.m3.app.android.domain.elravel.model.ElraVelArticleId;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailViewModel;
import com.m3.app.shared.feature.eop.ElraVelEopLogger;

import java.util.List;

/**
 * Builds an ElraVelDetailViewModel from the singleton component's bindings plus the screen's
 * article list, starting position and launcher id.
 */
public final class ElraVelDetailViewModelFactory implements ElraVelDetailViewModel.Factory {

  public final AppComponent appComponent;

  public ElraVelDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ElraVelDetailViewModel create(List<ElraVelArticleId> articleIdList, int position, LauncherId launcherId) {
    // position goes through with no bounds check against articleIdList, so for a three-item list
    // only 0, 1 and 2 point at an article, and an empty list reaches the view model as is. Unlike
    // the article factory, this one passes the contents and deep-link stores and no customize-area
    // store or logger.
    return new ElraVelDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new ElraVelEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElraVelStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), articleIdList, position, launcherId);
  }
}
