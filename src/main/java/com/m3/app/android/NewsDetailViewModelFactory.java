/*
 * Builds the news detail pager's view model from a list of news parameters, the starting position
 * and the launcher id. Each call makes a new NewsEopLogger, and the remaining stores and action
 * creators come from the AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl;
import com.m3.app.shared.feature.eop.NewsEopLogger;

import java.util.List;

public final class NewsDetailViewModelFactory implements NewsDetailViewModelImpl.NewsDetailViewModelFactory {

  public final AppComponent appComponent;

  public NewsDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public NewsDetailViewModelImpl create(List<NewsDetailParameter> parameters, int position, LauncherId launcherId) {
    // The news store is passed after the deep-link store, and position is forwarded unchecked, so
    // it is expected to index into parameters.
    return new NewsDetailViewModelImpl(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new NewsEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), appComponent.getNewsStoreProvider().get(), parameters, position, launcherId);
  }
}
