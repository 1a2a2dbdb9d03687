/*
 * Builds one Obrivio message page's view model. Its create method pulls the EOP repository, bottom
 * navigation, Obrivio and customize-area pieces from the AppComponent and appends the caller's
 * detail, project-performance and category parameters. Unlike the pager-level factory, it takes no
 * list or position and adds unread-zero-banner wiring.
 */
package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId;
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter;
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageViewModelImpl;
import com.m3.app.android.infra.repository.UnreadZeroBannerRepositoryImpl;
import com.m3.app.shared.feature.eop.ObrivioEop;

/**
 * Builds the view model for a single Obrivio message page.
 */
public final class ObrivioMessageViewModelFactory implements ObrivioMessageViewModelImpl.Factory {

  /**
   * The only state is this component, which every create call reads.
   */
  public final AppComponent singletonComponent;

  public ObrivioMessageViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * The unread-zero-banner action creator is built for each view model; its store comes from the
   * singleton component.
   */
  @Override
  public ObrivioMessageViewModelImpl create(ObrivioDetailParameter detailParameter,
      ProjectPerformanceParameter projectPerformanceParameter, ObrivioCategoryId categoryId) {
    // The banner action creator gets a dispatcher and a repository wrapping a MessageReadApi
    // service that Retrofit creates on this call. The store comes from
    // createUnreadZeroBannerStore() once per view model. A new ObrivioEop and customize-area
    // action creator are made each time.
    return new ObrivioMessageViewModelImpl(new ObrivioEop(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getBottomNavigationActionCreatorProvider().get(), singletonComponent.getObrivioStoreProvider().get(), singletonComponent.getObrivioActionCreatorProvider().get(), singletonComponent.getCustomizeAreaStoreProvider().get(), singletonComponent.createCustomizeAreaActionCreator(), singletonComponent.customizeAreaLogger(), new UnreadZeroBannerActionCreator(singletonComponent.getDispatcherProvider().get(), new UnreadZeroBannerRepositoryImpl(singletonComponent.getRetrofitProvider().get().create(app.api.MessageReadApi.class))), singletonComponent.createUnreadZeroBannerStore(), detailParameter, projectPerformanceParameter, categoryId);
  }
}
