/*
 * Builds an EnqueteTopSection for each tracking value. It pulls an enquete store and a
 * browsing-history action creator from the AppComponent's providers, and creates a new
 * EntryUrlNavigator and a new contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.EnqueteTopSection;
import com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory;
import com.m3.app.android.navigator.EntryUrlNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopSectionProvider implements EnqueteTopSectionFactory {
   public final AppComponent componentBuilder;

   public TopSectionProvider(AppComponent componentBuilder) {
      this.componentBuilder = componentBuilder;
   }

   @Override
   public final EnqueteTopSection create(TopEopTracking tracking) {
      AppComponent component = this.componentBuilder;
      // Each call asks the providers again, so whether sections share one store or action creator
      // depends on the providers' scope.
      return new EnqueteTopSection(tracking, component.getEnqueteStoreProvider().get(), new EntryUrlNavigator(), component.getBrowsingHistoryActionCreatorProvider().get(), component.createContentsActionCreator());
   }
}
