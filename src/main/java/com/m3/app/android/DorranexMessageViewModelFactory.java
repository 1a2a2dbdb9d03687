/*
 * Builds the view model of one Dorranex message page from the message parameter, the performance
 * parameter and the category id. It combines shared stores and action creators from the singleton
 * component with objects built on each call.
 */
package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId;
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter;
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageViewModelImpl;
import com.m3.app.android.infra.repository.AppsFlyerEventRepositoryImpl;
import com.m3.app.android.infra.repository.UnreadZeroBannerRepositoryImpl;
import com.m3.app.shared.feature.eop.DorranexEop;

/**
 * Builds the view model for a single Dorranex message page.
 */
public final class DorranexMessageViewModelFactory implements DorranexMessageViewModelImpl.Factory {

  /**
   * Every dependency in create is either taken from this component or built from something it
   * provides.
   */
  public final AppComponent singletonComponent;

  public DorranexMessageViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The AppsFlyer event handler and the unread-zero-banner action creator are built for each view
   * model; the unread-zero-banner store and the cookie manager come from the singleton component.
   */
  @Override
  public DorranexMessageViewModelImpl create(DorranexMessageDetailParameter parameter,
      ProjectPerformanceParameter performanceParameter, DorranexCategoryId categoryId) {
    // The unread-zero-banner repository wraps a MessageReadApi created from the shared Retrofit
    // instance, and its action creator also receives the shared dispatcher. The AppsFlyer event
    // repository wraps the shared AppsFlyer instance, and the three caller values go last.
    return new DorranexMessageViewModelImpl(new DorranexEop(singletonComponent.getEopRepositoryProvider().get()), new AppsFlyerEventRepositoryImpl(singletonComponent.getAppsFlyerProvider().get()), singletonComponent.getBottomNavigationActionCreatorProvider().get(), singletonComponent.getDorranexStoreProvider().get(), singletonComponent.getDorranexActionCreatorProvider().get(), singletonComponent.getCustomizeAreaStoreProvider().get(), singletonComponent.createCustomizeAreaActionCreator(), singletonComponent.customizeAreaLogger(), singletonComponent.persistentCookieManager(), new UnreadZeroBannerActionCreator(singletonComponent.getDispatcherProvider().get(), new UnreadZeroBannerRepositoryImpl(singletonComponent.getRetrofitProvider().get().create(app.api.MessageReadApi.class))), singletonComponent.createUnreadZeroBannerStore(), parameter, performanceParameter, categoryId);
  }
}
