/*
 * Takes the browsing history, one-point detail, contents and deep-link dependencies from the
 * AppComponent and wraps the shared EOP repository in a new OnePointDetailEop on each call. The
 * caller's four values are passed after them.
 */
package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;
import com.m3.app.shared.feature.eop.OnePointDetailEop;

import java.util.List;

/**
 * Builds the one-point detail pager's view model from the details, the starting page, the
 * performance parameter and the launcher id.
 */
public final class OnePointDetailDetailViewModelFactory implements OnePointDetailDetailViewModel.Factory {

  /**
   * Source of the providers and of the customize-area factory method that create uses.
   */
  public final AppComponent appComponent;

  public OnePointDetailDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public OnePointDetailDetailViewModel create(List<OnePointDetailDetailParameter> parameters, int position,
      ProjectPerformanceParameter performanceParameter, LauncherId launcherId) {
    // The position is forwarded unchecked, so it is expected to index into parameters; the
    // performance parameter and the launcher id follow it in that order.
    return new OnePointDetailDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get(), new OnePointDetailEop(appComponent.getEopRepositoryProvider().get()), appComponent.getOnePointDetailStoreProvider().get(), appComponent.getContentsStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.getDeepLinkStoreProvider().get(), parameters, position, performanceParameter, launcherId);
  }
}
