/*
 * Supplies the FenvoZo top section, pairing the caller's tracking with a section-specific tracker
 * and the FenvoZo store and action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection;
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory;
import com.m3.app.android.navigator.UrlNavigator;
import com.m3.app.shared.feature.eop.FenvoZoTracker;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class FenvoZoSectionFactoryImpl implements FenvoZoTopSectionFactory {
   /**
    * Holds the component from which every create call reads its dependencies, despite the field's
    * name.
    */
   public final AppComponent componentBuilder;

   public FenvoZoSectionFactoryImpl(AppComponent componentBuilder) {
      this.componentBuilder = componentBuilder;
   }

   @Override
   public final FenvoZoTopSection create(TopEopTracking tracking) {
      AppComponent component = this.componentBuilder;
      // Two trackers go in: the caller's TopEopTracking and a new FenvoZoTracker wrapping the EOP
      // repository. A new UrlNavigator and contents action creator are made on each call.
      return new FenvoZoTopSection(tracking, new FenvoZoTracker(component.getEopRepositoryProvider().get()), component.getFenvoZoStoreProvider().get(), component.getFenvoZoActionCreatorProvider().get(), new UrlNavigator(), component.createContentsActionCreator());
   }
}
