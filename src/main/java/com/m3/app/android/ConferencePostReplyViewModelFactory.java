/*
 * Builds the conference reply view model for a comment within a topic, using a new
 * ConferenceEopLogger and the conference store and action creator from the AppComponent's
 * providers.
 */
package com.m3.app.android;

import com.m3.app.android.domain.conference.model.ConferenceComment;
import com.m3.app.android.domain.conference.model.ConferenceTopic;
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel;
import com.m3.app.shared.feature.eop.ConferenceEopLogger;

public final class ConferencePostReplyViewModelFactory implements PostReplyViewModel.PostReplyViewModelFactory {

  public final AppComponent component;

  public ConferencePostReplyViewModelFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PostReplyViewModel create(ConferenceComment comment,
      ConferenceTopic topic) {
    // create receives the comment before the topic, but the constructor takes the topic first, so
    // the argument order here differs from the interface's.
    return new PostReplyViewModel(new ConferenceEopLogger(component.getEopRepositoryProvider().get()), component.getConferenceStoreProvider().get(), component.getConferenceActionCreatorProvider().get(), topic, comment);
  }
}
