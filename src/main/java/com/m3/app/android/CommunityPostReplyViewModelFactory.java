package com.m3.app.android;

import com.m3.app.android.domain.community.model.CommunityTopic;
import com.m3.app.android.feature.community.postreply.PostReplyViewModel;

/**
 * Builds the community reply composer for a given topic and reply target.
 */
public final class CommunityPostReplyViewModelFactory implements PostReplyViewModel.PostReplyViewModelFactory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public CommunityPostReplyViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The topic and target are forwarded in that order, after the community EOP, the provider and a
   * new action creator.
   */
  @Override
  public PostReplyViewModel create(CommunityTopic topic,
      PostReplyViewModel.ReplyTarget target) {
    return new PostReplyViewModel(component.singletonComponent.createCommunityEop(), component.singletonComponent.communityProvider.get(), component.singletonComponent.createCommunityActionCreator(), topic, target);
  }
}
