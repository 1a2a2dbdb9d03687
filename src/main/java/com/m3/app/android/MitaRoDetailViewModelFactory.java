/*
 * Builds the MitaRo detail pager's view model from a list of article ids, the starting position
 * and the launcher id. The browsing history, app repository, deep-link and customize-area
 * dependencies come from the AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModelImpl;

import java.util.List;

public final class MitaRoDetailViewModelFactory implements MitaRoDetailViewModelImpl.Factory {

  /**
   * Source of every dependency that create passes on.
   */
  public final AppComponent singletonComponent;

  public MitaRoDetailViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The position is forwarded unchecked and should index into articleIds.
   */
  @Override
  public MitaRoDetailViewModelImpl create(List<MitaRoArticleId> articleIds, int position, LauncherId launcherId) {
    AppComponent appComponent = singletonComponent;
    // Contents is read through getDomainHolder().getContents() instead of the contents store
    // provider used by the other detail factories, and the caller's three values go last in order.
    return new MitaRoDetailViewModelImpl(appComponent.getBrowsingHistoryActionCreatorProvider().get()
        , new com.m3.app.shared.feature.eop.MitaRoEopLogger(appComponent.getEopRepositoryProvider().get())
        , appComponent.getMitaRoStoreProvider().get()
        , appComponent.getAppRepositoryProvider().get()
        , appComponent.getDeepLinkActionCreatorProvider().get()
        , appComponent.getDomainHolder().getContents()
        , appComponent.createCustomizeAreaActionCreator()
        , appComponent.getDeepLinkStoreProvider().get()
        , articleIds, position, launcherId);
  }
}
