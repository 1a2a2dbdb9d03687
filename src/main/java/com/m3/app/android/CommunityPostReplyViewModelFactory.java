package com.m3.app.android;

import com.m3.app.android.domain.community.model.CommunityTopic;
import com.m3.app.android.feature.community.postreply.PostReplyViewModel;
import com.m3.app.shared.feature.eop.CommunityEopLogger;

/**
 * Builds the community reply composer for a given topic and reply target.
 */
public final class CommunityPostReplyViewModelFactory implements PostReplyViewModel.Factory {

  public final AppComponent component;

  public CommunityPostReplyViewModelFactory(AppComponent component) {
    this.component = component;
  }

  /**
   * The topic and target are forwarded in that order, after the community EOP, the store, a new
   * action creator and the content resolver the attached images are read with.
   */
  @Override
  public PostReplyViewModel create(CommunityTopic topic,
      PostReplyViewModel.ReplyTarget target) {
    return new PostReplyViewModel(new CommunityEopLogger(component.getEopRepositoryProvider().get()), component.getCommunityStoreProvider().get(), component.createCommunityActionCreator(), component.getContext().getContentResolver(), topic, target);
  }
}
