package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId;
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel;
import com.m3.app.shared.feature.eop.ElvaRexEopLogger;

import java.util.List;

/**
 * Builds a ElvaRexDetailViewModel from shared singleton dependencies plus the per-screen article
 * list, starting position and launcher id.
 */
public final class ElvaRexDetailViewModelFactory implements ElvaRexDetailViewModel.Factory {

  public final AppComponent appComponent;

  public ElvaRexDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Each call makes a new view model and a fresh customize-area action creator, while the
   * provider-backed dependencies come from the singleton component.
   */
  @Override
  public ElvaRexDetailViewModel create(List<ElvaRexArticleId> articleIdList, int currentPage, LauncherId launcherId) {
    return new ElvaRexDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new ElvaRexEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElvaRexStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), appComponent.persistentCookieManager(), articleIdList, currentPage, launcherId);
  }
}
