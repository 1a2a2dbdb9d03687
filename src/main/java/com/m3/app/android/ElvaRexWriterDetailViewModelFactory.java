package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;

import java.util.List;

/**
 * Builds a ElvaRexWriterDetailViewModel from shared singleton dependencies plus the
 * per-screen writer list, starting position and launcher id.
 */
public final class ElvaRexWriterDetailViewModelFactory implements ElvaRexWriterDetailViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public ElvaRexWriterDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * Each call makes a new view model and a fresh browsing-history and customize-area action
   * creator, while the provider-backed dependencies come from the singleton component.
   */
  @Override
  public ElvaRexWriterDetailViewModel create(List<ElvaRexWriterId> writerIds, int position, LauncherId launcherId) {
    return new ElvaRexWriterDetailViewModel(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createElvaRexEop(component.singletonComponent), component.singletonComponent.elvaRexBannerProvider.get(), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), component.singletonComponent.cookieManager.get(), writerIds, position, launcherId);
  }
}
