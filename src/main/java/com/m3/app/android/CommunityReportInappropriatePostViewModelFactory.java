package com.m3.app.android;

import com.m3.app.android.feature.community.report.ReportInappropriatePostViewModel;

/**
 * Builds the community inappropriate-post report view model for one target id, which is forwarded
 * unchanged.
 */
public final class CommunityReportInappropriatePostViewModelFactory implements ReportInappropriatePostViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public CommunityReportInappropriatePostViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  @Override
  public ReportInappropriatePostViewModel create(int targetId) {
    return new ReportInappropriatePostViewModel(component.singletonComponent.createCommunityEop(), component.singletonComponent.communityProvider.get(), component.singletonComponent.createCommunityActionCreator(), targetId);
  }
}
