package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.dorranex.model.DorranexListItem;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl;

/**
 * Builds the message list view model for one MR profile.
 */
public final class DorranexMrMessageListViewModelFactory implements DorranexMrMessageListViewModelImpl.ViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public DorranexMrMessageListViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * Only the Dorranex EOP, the Dorranex provider and a new Dorranex action creator are injected, followed
   * by the profile and the launcher id.
   */
  @Override
  public DorranexMrMessageListViewModelImpl create(DorranexListItem.MrProfile profile, LauncherId launcherId) {
    return new DorranexMrMessageListViewModelImpl(AppComponent.createDorranexEop(component.singletonComponent), component.singletonComponent.dorraNexSecondProvider.get(), component.singletonComponent.createDorranexActionCreator(), profile, launcherId);
  }
}
