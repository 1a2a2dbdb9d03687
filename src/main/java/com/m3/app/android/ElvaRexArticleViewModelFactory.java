package com.m3.app.android;

import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel;
import com.m3.app.shared.feature.eop.ElvaRexEopLogger;

/**
 * Builds a ElvaRexArticleViewModel for one article id, wiring the members-media EOP, the ElvaRex
 * store and action creator and the customize-area pieces from the singleton component.
 */
public final class ElvaRexArticleViewModelFactory implements ElvaRexArticleViewModel.Factory {

  public final AppComponent appComponent;

  public ElvaRexArticleViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ElvaRexArticleViewModel create(int articleId) {
    return new ElvaRexArticleViewModel(new ElvaRexEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElvaRexStoreProvider().get(), appComponent.createElvaRexActionCreator(), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), articleId);
  }
}
