package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection;
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSectionFactory;
import com.m3.app.android.navigator.UrlNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopSectionFactory implements FenvoZoTopSectionFactory {
   public final AppComponent.AppComponentBuilder componentBuilder;

   public TopSectionFactory(AppComponent.AppComponentBuilder componentBuilder) {
      this.componentBuilder = componentBuilder;
   }

   @Override
   public final FenvoZoTopSection create(TopEopTracking tracking) {
      AppComponent.AppComponentBuilder builder = this.componentBuilder;
      // The factory reads builder.component on each call, so each section uses whatever component
      // the builder holds at that moment.
      AppComponent component;
      // Arguments are evaluated left to right, so component is assigned inside the third argument
      // before the later arguments use it.
      return new FenvoZoTopSection(tracking, AppComponent.resolveSharedEopN(builder.component), (component = builder.component).fenvoZoSearchRepositoryProvider.get(), component.createFenvozoActionCreator(), new UrlNavigator(), component.createContentsActionCreator());
   }
}
