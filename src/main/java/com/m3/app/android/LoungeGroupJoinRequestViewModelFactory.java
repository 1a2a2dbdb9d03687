package com.m3.app.android;

import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel;
import com.m3.app.shared.feature.eop.EopSectionA;

/**
 * Builds the join request screen's view model for the group the screen was opened with.
 */
public final class LoungeGroupJoinRequestViewModelFactory implements LoungeGroupJoinRequestViewModel.Factory {

  public final AppComponent singletonComponent;

  public LoungeGroupJoinRequestViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public LoungeGroupJoinRequestViewModel create(String groupId) {
    return new LoungeGroupJoinRequestViewModel(new EopSectionA(singletonComponent.getEopRepositoryProvider().get()), singletonComponent.getLoungeActionCreatorProvider().get(), singletonComponent.getLoungeStoreProvider().get(), groupId);
  }
}
