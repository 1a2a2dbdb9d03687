package com.m3.app.android;

import com.m3.app.android.domain.braviro.model.BraviRoItemId;
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId;
import com.m3.app.android.feature.braviro.detail.BraviRoDetailFragmentViewModel;

/**
 * Builds the BraviRoDetailFragmentViewModel for one digest item within one news category.
 */
public final class BraviRoDetailFragmentViewModelFactory implements BraviRoDetailFragmentViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public BraviRoDetailFragmentViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * Both ids are forwarded as given, in the order item then category, after the shared
   * clinical-digest, customize-area and article-service dependencies.
   */
  @Override
  public BraviRoDetailFragmentViewModel create(BraviRoItemId itemId,
      BraviRoNewsCategoryId categoryId) {
    return new BraviRoDetailFragmentViewModel(AppComponent.createBraviRoEop(component.singletonComponent), component.singletonComponent.braviRoProvider.get(), component.singletonComponent.createBraviRoActionCreator(), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.createCustomizeAreaRepository(), component.singletonComponent.articleServiceProvider.get(), itemId, categoryId);
  }
}
