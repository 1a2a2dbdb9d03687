package com.m3.app.android;

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel;

/**
 * Builds the conference topic composer.
 */
public final class ConferencePostTopicViewModelFactory implements PostTopicViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public ConferencePostTopicViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * The Integer value is forwarded as given and may be null.
   */
  @Override
  public PostTopicViewModel create(Integer value) {
    return new PostTopicViewModel(AppComponent.createConferenceEop(component.singletonComponent), component.singletonComponent.conferenceProvider.get(), component.singletonComponent.createConferenceActionCreator(), value);
  }
}
