package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;
import com.m3.app.shared.feature.eop.ElvaRexEopLogger;

import java.util.List;

/**
 * Builds a ElvaRexWriterDetailViewModel from shared singleton dependencies plus the
 * per-screen writer list, starting position and launcher id.
 */
public final class ElvaRexWriterDetailViewModelFactory implements ElvaRexWriterDetailViewModel.Factory {

  public final AppComponent appComponent;

  public ElvaRexWriterDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Each call makes a new view model and a fresh customize-area action creator, while the
   * provider-backed dependencies come from the singleton component.
   */
  @Override
  public ElvaRexWriterDetailViewModel create(List<ElvaRexWriterId> writerIds, int position, LauncherId launcherId) {
    return new ElvaRexWriterDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new ElvaRexEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElvaRexStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), appComponent.persistentCookieManager(), writerIds, position, launcherId);
  }
}
