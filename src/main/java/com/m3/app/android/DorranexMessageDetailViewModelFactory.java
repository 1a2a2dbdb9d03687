/*
 * Takes the browsing history, Dorranex, contents and deep-link dependencies from the singleton
 * component's providers and adds a new DorranexEop on each call. The caller's list, position,
 * performance parameter, launcher id and category id are appended unchanged and in that order.
 */
package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId;
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl;
import com.m3.app.shared.feature.eop.DorranexEop;
import java.util.List;

/**
 * Builds the pager-level Dorranex message detail view model from a list of message parameters and the
 * index to open.
 */
public final class DorranexMessageDetailViewModelFactory implements DorranexMessageDetailViewModelImpl.ViewModelFactory {

  /**
   * Source of every provider and factory method that create calls.
   */
  public final AppComponent singletonComponent;

  public DorranexMessageDetailViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public DorranexMessageDetailViewModelImpl create(List<DorranexMessageDetailParameter> parameters, int position,
      ProjectPerformanceParameter performanceParameter, LauncherId launcherId, DorranexCategoryId categoryId) {
    // position is not checked against parameters, so a value outside the list reaches the view
    // model as it is.
    return new DorranexMessageDetailViewModelImpl(singletonComponent.getBrowsingHistoryActionCreatorProvider().get(), new DorranexEop(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getDorranexStoreProvider().get(), singletonComponent.getContentsStoreProvider().get(), singletonComponent.createCustomizeAreaActionCreator(), singletonComponent.getDeepLinkStoreProvider().get(), parameters, position, performanceParameter, launcherId, categoryId);
  }
}
