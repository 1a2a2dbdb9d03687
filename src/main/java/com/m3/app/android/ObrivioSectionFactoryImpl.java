/*
 * Creates the section with the caller's EOP tracking and tracking key, the Obrivio store from the
 * AppComponent, a new ArticleNavigator and a contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.ObrivioSection;
import com.m3.app.android.feature.topcommon.section.ObrivioSectionFactory;
import com.m3.app.android.navigator.ArticleNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;
import app.tracking.keys.TrackingKey;

/**
 * Builds the top-screen Obrivio section.
 */
public final class ObrivioSectionFactoryImpl implements ObrivioSectionFactory {

  public final AppComponent featureComponentHolder;

  public ObrivioSectionFactoryImpl(
      AppComponent featureComponentHolder) {
    this.featureComponentHolder = featureComponentHolder;
  }

  @Override
  public ObrivioSection create(TopEopTracking eopTracking, TrackingKey trackingKey) {
    // The tracking key is passed second, right after the EOP tracking, and each call makes a new
    // navigator constructed with 1.
    return new ObrivioSection(eopTracking, trackingKey, featureComponentHolder.getObrivioStoreProvider().get(), new ArticleNavigator(1), featureComponentHolder.createContentsActionCreator());
  }
}
