package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter;
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator;
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel;
import com.m3.app.android.infra.repository.AppsFlyerEventRepositoryImpl;
import com.m3.app.android.infra.repository.UnreadZeroBannerRepositoryImpl;
import com.m3.app.shared.feature.eop.OnePointDetailEop;

import app.api.MessageReadApi;

/**
 * Builds the view model of one one-point detail page.
 */
public final class OnePointDetailViewModelFactory implements OnePointDetailViewModel.Factory {

  public final AppComponent appComponent;

  public OnePointDetailViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * The unread-zero-banner store and action creator are made per view model; the store follows
   * the banner status through the app's dispatcher, as every store does. The other dependencies
   * come from the application component.
   */
  @Override
  public OnePointDetailViewModel create(OnePointDetailDetailParameter parameter,
      ProjectPerformanceParameter performanceParameter) {
    return new OnePointDetailViewModel(
        new OnePointDetailEop(appComponent.getEopRepositoryProvider().get()),
        new AppsFlyerEventRepositoryImpl(appComponent.getAppsFlyerProvider().get()),
        appComponent.getBottomNavigationActionCreatorProvider().get(),
        appComponent.getOnePointDetailStoreProvider().get(),
        appComponent.getOnePointDetailActionCreatorProvider().get(),
        appComponent.getCustomizeAreaStoreProvider().get(),
        appComponent.createCustomizeAreaActionCreator(),
        appComponent.customizeAreaLogger(),
        new UnreadZeroBannerActionCreator(appComponent.getDispatcherProvider().get(),
            new UnreadZeroBannerRepositoryImpl(appComponent.getRetrofitProvider().get().create(MessageReadApi.class))),
        new UnreadZeroBannerStore(appComponent.getDispatcherProvider().get()),
        parameter, performanceParameter);
  }
}
