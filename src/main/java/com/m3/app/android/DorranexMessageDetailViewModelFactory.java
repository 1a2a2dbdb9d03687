package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId;
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter;
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailViewModelImpl;

import java.util.List;

/**
 * Builds the pager-level Dorranex message detail view model from a list of message parameters and the
 * index to open.
 */
public final class DorranexMessageDetailViewModelFactory implements DorranexMessageDetailViewModelImpl.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public DorranexMessageDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The position is forwarded unchecked, so the caller must keep it within the bounds of the
   * parameters list. The performance parameter, launcher id and category id are forwarded after it
   * in that order.
   */
  @Override
  public DorranexMessageDetailViewModelImpl create(List<DorranexMessageDetailParameter> parameters, int position,
      ProjectPerformanceParameter performanceParameter, LauncherId launcherId, DorranexCategoryId categoryId) {
    return new DorranexMessageDetailViewModelImpl(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createDorranexEop(component.singletonComponent), component.singletonComponent.dorraNexSecondProvider.get(), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), parameters, position, performanceParameter, launcherId, categoryId);
  }
}
