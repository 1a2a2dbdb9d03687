package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.news.model.NewsDetailParameter;
import com.m3.app.android.feature.news.detail.NewsDetailViewModelImpl;

import java.util.List;

/**
 * Builds the paged news detail view model from a parameter list and a starting index.
 */
public final class NewsDetailViewModelFactory implements NewsDetailViewModelImpl.NewsDetailViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public NewsDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The position is forwarded unchecked and should index into the parameters list. The launcher id
   * is passed last.
   */
  @Override
  public NewsDetailViewModelImpl create(List<NewsDetailParameter> parameters, int position, LauncherId launcherId) {
    return new NewsDetailViewModelImpl(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createNewsEop(component.singletonComponent), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), component.singletonComponent.newsProvider2.get(), parameters, position, launcherId);
  }
}
