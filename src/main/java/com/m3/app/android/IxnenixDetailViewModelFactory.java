/*
 * Creates the pager-level Ixnenix detail view model, handing over the caller's four arguments
 * after three component-supplied dependencies.
 */
package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId;
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId;
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailViewModel;
import com.m3.app.shared.feature.eop.IxnenixEopLogger;

import java.util.List;

/**
 * Builds an IxnenixDetailViewModel from the singleton component's bindings plus the screen's
 * category, post list, starting position and launcher id.
 */
public final class IxnenixDetailViewModelFactory implements IxnenixDetailViewModel.Factory {

  public final AppComponent appComponent;

  public IxnenixDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public IxnenixDetailViewModel create(IxnenixCategoryId categoryId, List<IxnenixContentId> contentIdList, int position, LauncherId launcherId) {
    // No Ixnenix store or action creator is passed here, only the EOP logger and the contents and
    // deep-link stores. position is not checked against contentIdList, so with two ids only 0 and
    // 1 select a post. The four caller arguments keep create's order.
    return new IxnenixDetailViewModel(new IxnenixEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getContentsStoreProvider().get(), appComponent.getDeepLinkStoreProvider().get(), categoryId, contentIdList, position, launcherId);
  }
}
