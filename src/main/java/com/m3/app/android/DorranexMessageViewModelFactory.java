package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId;
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl;

/**
 * Builds the view model for a single Dorranex message page.
 */
public final class DorranexMessageViewModelFactory implements DorranexMessageViewModelImpl.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public DorranexMessageViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The bottom-navigation and unread-zero-banner action creators come from the view-model
   * component rather than the singleton component, so they are built per view-model scope. The
   * unread-zero-banner store and the cookie manager are taken from the singleton component.
   */
  @Override
  public DorranexMessageViewModelImpl create(DorranexMessageDetailParameter parameter,
      ProjectPerformanceParameter performanceParameter, DorranexCategoryId categoryId) {
    return new DorranexMessageViewModelImpl(AppComponent.createDorranexEop(component.singletonComponent), component.singletonComponent.repositorySecondProvider.get(), ViewModelFactoryComponent.createBottomNavigationActionCreator(component.viewModelComponent), component.singletonComponent.dorraNexSecondProvider.get(), component.singletonComponent.createDorranexActionCreator(), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.createCustomizeAreaRepository(), component.singletonComponent.cookieManager.get(), ViewModelFactoryComponent.createUnreadZeroBannerActionCreator(component.viewModelComponent), component.singletonComponent.createUnreadZeroBannerStore(), parameter, performanceParameter, categoryId);
  }
}
