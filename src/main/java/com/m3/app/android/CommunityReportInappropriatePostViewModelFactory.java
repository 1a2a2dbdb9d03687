/*
 * Builds the community view model that reports an inappropriate post for one target id, using a
 * new CommunityEopLogger, the shared community store and an action creator from
 * createCommunityActionCreator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.community.report.ReportInappropriatePostViewModel;
import com.m3.app.shared.feature.eop.CommunityEopLogger;

public final class CommunityReportInappropriatePostViewModelFactory implements ReportInappropriatePostViewModel.Factory {

  public final AppComponent component;

  public CommunityReportInappropriatePostViewModelFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ReportInappropriatePostViewModel create(int targetId) {
    // The int target id is forwarded last, after the logger, the store and the action creator.
    return new ReportInappropriatePostViewModel(new CommunityEopLogger(component.getEopRepositoryProvider().get()), component.getCommunityStoreProvider().get(), component.createCommunityActionCreator(), targetId);
  }
}
