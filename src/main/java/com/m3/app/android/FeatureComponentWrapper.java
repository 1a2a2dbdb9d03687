/*
 * Acts as the view-component builder: view accepts a view and returns the same builder, and build
 * creates a ViewComponentImpl over the stored AppComponent.
 */
package com.m3.app.android;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Holds only the AppComponent. Builds the component of a view of an activity
 * ({@link ActivityComponentImpl#viewComponentBuilder()}).
 */
public final class FeatureComponentWrapper implements ViewComponentBuilder {
  public final AppComponent featureComponent;

  public FeatureComponentWrapper(AppComponent featureComponent) {
    this.featureComponent = featureComponent;
  }

  public FeatureComponentWrapper(AppComponent featureComponent,
      CareerComponent careerComponent, ActivityComponentImpl activityComponentImpl) {
    this.featureComponent = featureComponent;
  }

  @Override
  public ViewComponentBuilder view(View view) {
    return this;
  }

  @Override
  public ViewComponent build() {
    return new ViewComponentImpl(featureComponent);
  }
}
