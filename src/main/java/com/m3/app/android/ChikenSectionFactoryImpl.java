/*
 * Gives each caller a new ChikenSection built around the caller's TopEopTracking, with every other
 * constructor argument read from the AppComponent kept since construction.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.ChikenSection;
import com.m3.app.android.feature.topcommon.section.ChikenSectionFactory;
import com.m3.app.android.navigator.WebUrlNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

/**
 * Builds the top-screen chiken section with the caller's tracking.
 */
public final class ChikenSectionFactoryImpl implements ChikenSectionFactory {

  public final AppComponent component;

  public ChikenSectionFactoryImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public ChikenSection create(TopEopTracking topEopLogger) {
    // A new WebUrlNavigator and a new contents action creator are made on every call, while the
    // store and the browsing-history action creator are whatever their providers return.
    return new ChikenSection(topEopLogger, component.getChikenStoreProvider().get(), component.getBrowsingHistoryActionCreatorProvider().get(), new WebUrlNavigator(), component.createContentsActionCreator());
  }
}
