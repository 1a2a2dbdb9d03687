package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.EnqueteTopSection;
import com.m3.app.android.feature.topcommon.section.EnqueteTopSectionFactory;
import com.m3.app.android.navigator.EntryUrlNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopSectionProvider implements EnqueteTopSectionFactory {
   public final AppComponent.AppComponentBuilder componentBuilder;

   public TopSectionProvider(AppComponent.AppComponentBuilder componentBuilder) {
      this.componentBuilder = componentBuilder;
   }

   @Override
   public final EnqueteTopSection create(TopEopTracking tracking) {
      AppComponent.AppComponentBuilder builder = this.componentBuilder;
      // component is read fresh from the builder on each call rather than cached.
      AppComponent component;
      // Arguments are evaluated left to right, so component is assigned in the fourth argument
      // before the fifth uses it.
      return new EnqueteTopSection(tracking, builder.component.enqueteSecondProvider.get(), new EntryUrlNavigator(), (component = builder.component).createBrowsingHistoryActionCreator(), component.createContentsActionCreator());
   }
}
