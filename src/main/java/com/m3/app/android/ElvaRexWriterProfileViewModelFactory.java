package com.m3.app.android;

import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel;
import com.m3.app.shared.feature.eop.ElvaRexEopLogger;

/**
 * Builds a ElvaRexWriterProfileViewModel for one writer id, wiring the members-media EOP,
 * the ElvaRex store and action creator and the customize-area pieces from the singleton component.
 */
public final class ElvaRexWriterProfileViewModelFactory implements ElvaRexWriterProfileViewModel.Factory {

  public final AppComponent appComponent;

  public ElvaRexWriterProfileViewModelFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * The writerId is passed through unchanged as the last constructor argument; no range check is
   * made here.
   */
  @Override
  public ElvaRexWriterProfileViewModel create(int writerId) {
    return new ElvaRexWriterProfileViewModel(new ElvaRexEopLogger(appComponent.getEopRepositoryProvider().get()), appComponent.getElvaRexStoreProvider().get(), appComponent.createElvaRexActionCreator(), appComponent.getCustomizeAreaStoreProvider().get(), appComponent.createCustomizeAreaActionCreator(), appComponent.customizeAreaLogger(), writerId);
  }
}
