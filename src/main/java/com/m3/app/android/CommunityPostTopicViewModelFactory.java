/*
 * Builds the community topic-posting view model for one category, wrapping the EOP repository in a
 * new CommunityEopLogger on each call and taking the community store from the AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.domain.community.model.CommunityCategoryId;
import com.m3.app.android.feature.community.posttopic.PostTopicViewModel;
import com.m3.app.shared.feature.eop.CommunityEopLogger;

public final class CommunityPostTopicViewModelFactory implements PostTopicViewModel.PostTopicViewModelFactory {

  public final AppComponent component;

  public CommunityPostTopicViewModelFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PostTopicViewModel create(CommunityCategoryId categoryId, Integer value) {
    // The category id and the boxed value follow the three shared dependencies, and value is
    // passed on without a null check.
    return new PostTopicViewModel(new CommunityEopLogger(component.getEopRepositoryProvider().get()), component.getCommunityStoreProvider().get(), component.createCommunityActionCreator(), categoryId, value);
  }
}
