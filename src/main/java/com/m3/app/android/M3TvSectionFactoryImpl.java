/*
 * Supplies the M3TV top section from the caller's tracking and the component's M3TV bindings, with
 * no state kept between calls.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.M3TvSection;
import com.m3.app.android.feature.topcommon.section.M3TvSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;

/**
 * Builds the top-screen M3TV section with the caller's tracking.
 */
public final class M3TvSectionFactoryImpl implements M3TvSectionFactory {

  public final AppComponent component;

  public M3TvSectionFactoryImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public M3TvSection create(TopEopTracking topEopLogger) {
    // Only the contents action creator is made fresh here. The M3Tv and deep-link action creators
    // come from their providers, and navigation goes through component.appNavigator().
    return new M3TvSection(topEopLogger, component.getM3TvStoreProvider().get(), component.createContentsActionCreator(), component.getDeepLinkActionCreatorProvider().get(), component.getM3TvActionCreatorProvider().get(), component.appNavigator());
  }
}
