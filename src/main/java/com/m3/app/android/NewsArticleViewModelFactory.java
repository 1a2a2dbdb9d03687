package com.m3.app.android;

import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl;
import com.m3.app.shared.feature.eop.CommunityEopLogger;
import com.m3.app.shared.feature.eop.EopConverter;
import community.eop.CommunityEopAgreement;

/**
 * Builds the view model for a single news article.
 */
public final class NewsArticleViewModelFactory implements NewsArticleViewModelImpl.ViewModelFactory {

  public final AppComponent appComponent;

  public NewsArticleViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * A new CommunityEopAgreement is created on every call from the preferences, a fresh community
   * EOP logger and the clock, so article view models never share one instance.
   */
  @Override
  public NewsArticleViewModelImpl create(NewsDetailParameter parameter) {
    return new NewsArticleViewModelImpl(new EopConverter(appComponent.getEopRepositoryProvider().get()), new CommunityEopAgreement(appComponent.getPreferenceRepositoryProvider().get(), new CommunityEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getClockProvider().get()), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), appComponent.getNewsStoreProvider().get(), appComponent.getNewsActionCreatorProvider().get(), appComponent.getServiceStoreProvider().get(), parameter);
  }
}
