package com.m3.app.android;

import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl;
import community.eop.CommunityEopAgreement;

/**
 * Builds the view model for a single news article.
 */
public final class NewsArticleViewModelFactory implements NewsArticleViewModelImpl.ViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public NewsArticleViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * A new CommunityEopAgreement is created on every call from the singleton repository, a fresh
   * community EOP and the bookmark store, so article view models never share one instance.
   */
  @Override
  public NewsArticleViewModelImpl create(NewsDetailParameter parameter) {
    return new NewsArticleViewModelImpl(AppComponent.createNewsEop(component.singletonComponent), new CommunityEopAgreement(component.singletonComponent.repository.get(), component.singletonComponent.createCommunityEop(), component.singletonComponent.bookmarkStore.get()), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.createCustomizeAreaRepository(), component.singletonComponent.newsProvider2.get(), component.singletonComponent.createNewsActionCreator(), component.singletonComponent.articleServiceProvider.get(), parameter);
  }
}
