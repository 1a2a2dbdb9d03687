package com.m3.app.android;

import com.m3.app.android.domain.braviro.model.BraviRoItemId;
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel;
import com.m3.app.shared.feature.eop.EopCampaignFeature;

/**
 * Builds the BraviRoDetailFragmentViewModel for one digest item within one news category.
 */
public final class BraviRoDetailFragmentViewModelFactory implements BraviRoDetailFragmentViewModel.Factory {

  public final AppComponent appComponent;

  public BraviRoDetailFragmentViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Both ids are forwarded as given, in the order item then category, after the shared
   * clinical-digest, customize-area and service dependencies.
   */
  @Override
  public BraviRoDetailFragmentViewModel create(BraviRoItemId itemId,
      BraviRoNewsCategoryId categoryId) {
    return new BraviRoDetailFragmentViewModel(new EopCampaignFeature(appComponent.getEopRepositoryProvider().get()), appComponent.getBraviRoStoreProvider().get(), appComponent.getBraviRoActionCreatorProvider().get(), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), appComponent.getServiceStoreProvider().get(), itemId, categoryId);
  }
}
