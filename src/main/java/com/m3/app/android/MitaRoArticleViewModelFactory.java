/*
 * Builds the MitaRo article view model for one article id, combining a new MitaRoEopLogger with
 * the customize-area pieces and with the MitaRo store and action creator from the AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.mitaro.detail.MitaRoArticleViewModelImpl;

public final class MitaRoArticleViewModelFactory implements MitaRoArticleViewModelImpl.Factory {

  public final AppComponent singletonComponent;

  public MitaRoArticleViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public MitaRoArticleViewModelImpl create(int articleId) {
    AppComponent appComponent = singletonComponent;
    // The customize-area action creator comes before its store here, and the article id is
    // forwarded last without checks.
    return new MitaRoArticleViewModelImpl(new com.m3.app.shared.feature.eop.MitaRoEopLogger(appComponent.getEopRepositoryProvider().get())
        , appComponent.createCustomizeAreaActionCreator()
        , appComponent.getCustomizeAreaStoreProvider().get()
        , appComponent.customizeAreaLogger()
        , appComponent.createMitaRoActionCreator()
        , appComponent.getMitaRoStoreProvider().get()
        , articleId);
  }
}
