/*
 * Builds the conference complaint-report view model for one target id, reaching its dependencies
 * through the SwitchingProvider's singletonComponent rather than holding an AppComponent directly.
 */
package com.m3.app.android;

import com.m3.app.android.feature.conference.report.ReportComplaintViewModel;

public final class ConferenceReportComplaintViewModelFactory implements ReportComplaintViewModel.ViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public ConferenceReportComplaintViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  @Override
  public ReportComplaintViewModel create(int targetId) {
    // The EOP comes from the static AppComponent.createConferenceEop and the store from the
    // conferenceProvider field, unlike the other conference factories, which use getter providers.
    return new ReportComplaintViewModel(AppComponent.createConferenceEop(component.singletonComponent), component.singletonComponent.conferenceProvider.get(), component.singletonComponent.createConferenceActionCreator(), targetId);
  }
}
