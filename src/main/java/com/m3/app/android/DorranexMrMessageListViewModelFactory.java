package com.m3.app.android;

import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.dorranex.model.DorranexListItem;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl;
import com.m3.app.shared.feature.eop.DorranexEop;

/**
 * Builds the message list view model for one MR profile.
 */
public final class DorranexMrMessageListViewModelFactory implements DorranexMrMessageListViewModelImpl.ViewModelFactory {

  public final AppComponent singletonComponent;

  public DorranexMrMessageListViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * Only the Dorranex EOP, the Dorranex store and the Dorranex action creator are injected, followed
   * by the profile and the launcher id.
   */
  @Override
  public DorranexMrMessageListViewModelImpl create(DorranexListItem.MrProfile profile, LauncherId launcherId) {
    return new DorranexMrMessageListViewModelImpl(new DorranexEop(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getDorranexStoreProvider().get(), singletonComponent.getDorranexActionCreatorProvider().get(), profile, launcherId);
  }
}
