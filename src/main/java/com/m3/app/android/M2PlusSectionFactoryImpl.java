package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.M2PlusSection;
import com.m3.app.android.feature.topcommon.section.M2PlusSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import kotlinx.coroutines.Dispatchers;

/**
 * Builds the top-screen M2Plus section (the customize area of the M2Plus banner) with the caller's
 * tracking.
 */
public final class M2PlusSectionFactoryImpl implements M2PlusSectionFactory {

  public final AppComponent component;

  public M2PlusSectionFactoryImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public M2PlusSection create(TopEopTracking topEopLogger) {
    return new M2PlusSection(topEopLogger, component.getCustomizeAreaStoreProvider().get(), component.customizeAreaLogger(), component.appNavigator(), Dispatchers.getMain());
  }
}
