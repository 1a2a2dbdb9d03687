/*
 * Each create call makes one article view model, and every dependency is reached through the
 * AppComponent stored at construction.
 */
package com.m3.app.android;

import com.m3.app.android.feature.elravel.detail.ElraVelArticleViewModel;
import com.m3.app.shared.feature.eop.ElraVelEopLogger;

/**
 * Builds the ElraVelArticleViewModel of one article page from the singleton component's bindings
 * and the article's id.
 */
public final class ElraVelArticleViewModelFactory implements ElraVelArticleViewModel.Factory {

  public final AppComponent appComponent;

  public ElraVelArticleViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ElraVelArticleViewModel create(String articleId) {
    // Argument order is: analytics logger, a fresh ElraVelEopLogger, the ElraVel store and action
    // creator, the customize-area store, a new customize-area action creator and the logger.
    // articleId comes last, passed as given.
    return new ElraVelArticleViewModel(appComponent.getAnalyticsLoggerProvider().get(), new ElraVelEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElraVelStoreProvider().get(), appComponent.getElraVelActionCreatorProvider().get(), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), articleId);
  }
}
