package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;

import java.util.List;

/**
 * Builds the paged one-point detail view model from a parameter list, a starting index, a
 * performance parameter and a launcher id.
 */
public final class OnePointDetailDetailViewModelFactory implements OnePointDetailDetailViewModel.DetailViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public OnePointDetailDetailViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The caller must keep the position inside the parameters list, because it is forwarded without
   * a check. The performance parameter and the launcher id are passed after it, in that order.
   */
  @Override
  public OnePointDetailDetailViewModel create(List<OnePointDetailDetailParameter> parameters, int position,
      ProjectPerformanceParameter performanceParameter, LauncherId launcherId) {
    return new OnePointDetailDetailViewModel(component.singletonComponent.createBrowsingHistoryActionCreator(), AppComponent.createOnePointDetailEop(component.singletonComponent), component.singletonComponent.onePointDetailProvider.get(), component.singletonComponent.contentsProvider.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.deepLinkProvider.get(), parameters, position, performanceParameter, launcherId);
  }
}
