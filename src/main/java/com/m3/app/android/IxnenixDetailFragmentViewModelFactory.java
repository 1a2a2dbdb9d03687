package com.m3.app.android;

import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId;
import com.m3.app.android.feature.ixnenix.detail.IxnenixDetailFragmentViewModel;

/**
 * Builds the IxnenixDetailFragmentViewModel of one post: the content id and its category after
 * the Ixnenix store and action creator.
 */
public final class IxnenixDetailFragmentViewModelFactory implements IxnenixDetailFragmentViewModel.Factory {

  public final AppComponent appComponent;

  public IxnenixDetailFragmentViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public IxnenixDetailFragmentViewModel create(int contentId, IxnenixCategoryId categoryId) {
    return new IxnenixDetailFragmentViewModel(appComponent.getIxnenixStoreProvider().get(), appComponent.getIxnenixActionCreatorProvider().get(), contentId, categoryId);
  }
}
