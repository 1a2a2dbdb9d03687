package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel;

/**
 * Builds the view model for a single one-point detail page.
 */
public final class OnePointDetailViewModelFactory implements OnePointDetailViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public OnePointDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The bottom-navigation and unread-zero-banner action creators come from the view-model
   * component, so they are scoped per view model. The banner store and the other dependencies come
   * from the singleton component.
   */
  @Override
  public OnePointDetailViewModel create(OnePointDetailDetailParameter parameter,
      ProjectPerformanceParameter performanceParameter) {
    return new OnePointDetailViewModel(AppComponent.createOnePointDetailEop(component.singletonComponent), component.singletonComponent.repositorySecondProvider.get(), ViewModelFactoryComponent.createBottomNavigationActionCreator(component.viewModelComponent), component.singletonComponent.onePointDetailProvider.get(), component.singletonComponent.createOnePointDetailActionCreator(), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.createCustomizeAreaRepository(), ViewModelFactoryComponent.createUnreadZeroBannerActionCreator(component.viewModelComponent), component.singletonComponent.createUnreadZeroBannerStore(), parameter, performanceParameter);
  }
}
