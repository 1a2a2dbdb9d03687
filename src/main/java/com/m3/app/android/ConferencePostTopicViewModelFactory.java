/*
 * Builds the conference topic-posting view model from one Integer value, a new ConferenceEopLogger
 * and the conference store and action creator from the AppComponent's providers.
 */
package com.m3.app.android;

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel;
import com.m3.app.shared.feature.eop.ConferenceEopLogger;

public final class ConferencePostTopicViewModelFactory implements PostTopicViewModel.Factory {

  public final AppComponent component;

  public ConferencePostTopicViewModelFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public PostTopicViewModel create(Integer value) {
    // The value is forwarded as given, with no null check.
    return new PostTopicViewModel(new ConferenceEopLogger(component.getEopRepositoryProvider().get()), component.getConferenceStoreProvider().get(), component.getConferenceActionCreatorProvider().get(), value);
  }
}
