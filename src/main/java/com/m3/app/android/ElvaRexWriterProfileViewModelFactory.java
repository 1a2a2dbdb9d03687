package com.m3.app.android;

import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel;

/**
 * Builds a ElvaRexWriterProfileViewModel for one writer id, wiring the members-media EOP,
 * banner provider and customize-area pieces from the singleton component.
 */
public final class ElvaRexWriterProfileViewModelFactory implements ElvaRexWriterProfileViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public ElvaRexWriterProfileViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The writerId is passed through unchanged as the last constructor argument; no range check is
   * made here.
   */
  @Override
  public ElvaRexWriterProfileViewModel create(int writerId) {
    return new ElvaRexWriterProfileViewModel(AppComponent.createElvaRexEop(component.singletonComponent), component.singletonComponent.elvaRexBannerProvider.get(), component.singletonComponent.createElvaRexActionCreator(), component.singletonComponent.customizeAreaProvider2.get(), component.singletonComponent.createCustomizeAreaActionCreator(), component.singletonComponent.createCustomizeAreaRepository(), writerId);
  }
}
