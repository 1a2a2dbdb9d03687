package com.m3.app.android;

import com.m3.app.android.domain.braviro.model.BraviRoItemId;
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailViewModel;

import java.util.List;

import kotlin.Pair;

/**
 * Builds the paged clinical digest detail view model.
 */
public final class BraviRoDetailViewModelFactory implements BraviRoDetailViewModel.ViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public BraviRoDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * Each pair is an item id and its category id. The position is forwarded unchecked and should
   * index into items.
   */
  @Override
  public BraviRoDetailViewModel create(List<? extends Pair<? extends BraviRoItemId, ? extends BraviRoNewsCategoryId>> items,
      int position, LauncherId launcherId) {
    return new BraviRoDetailViewModel(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createBraviRoEop(component.singletonComponent), component.singletonComponent.braviRoProvider.get(), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), items, position, launcherId);
  }
}
