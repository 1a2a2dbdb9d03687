package com.m3.app.android;

/**
 * Holds only the AppComponent.
 */
public final class FeatureComponentWrapper {
  public final AppComponent featureComponent;

  public FeatureComponentWrapper(AppComponent featureComponent) {
    this.featureComponent = featureComponent;
  }

  /**
   * The career and activity components are accepted but not stored; only featureComponent is kept.
   */
  public FeatureComponentWrapper(AppComponent featureComponent,
      CareerComponent careerComponent, ActivityComponentImpl activityComponentImpl) {
    this.featureComponent = featureComponent;
  }
}
