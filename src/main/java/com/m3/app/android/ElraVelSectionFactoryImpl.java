/*
 * Builds the ElraVel section of the top screen from the caller's EOP tracking, the ElraVel store,
 * a new ContentNavigator and a contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.ContentSectionFactory;
import com.m3.app.android.feature.topcommon.section.ElraVelSection;
import com.m3.app.android.navigator.ContentNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class ElraVelSectionFactoryImpl implements ContentSectionFactory {

  public final AppComponent featureComponentHolder;

  public ElraVelSectionFactoryImpl(
      AppComponent featureComponentHolder) {
    this.featureComponentHolder = featureComponentHolder;
  }

  @Override
  public ElraVelSection create(TopEopTracking eopTracking) {
    // A new ContentNavigator, constructed with 0, is made on each call, and eopTracking is passed
    // through unchanged as the first argument.
    return new ElraVelSection(eopTracking, featureComponentHolder.getElraVelStoreProvider().get(), new ContentNavigator(0), featureComponentHolder.createContentsActionCreator());
  }
}
