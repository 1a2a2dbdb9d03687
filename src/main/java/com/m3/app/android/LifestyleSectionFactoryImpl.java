/*
 * Supplies the lifestyle top section by combining the caller's tracking with the lifestyle store
 * and a new contents action creator from the component.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.LifestyleTopSection;
import com.m3.app.android.feature.topcommon.section.LifestyleTopSectionFactory;
import com.m3.app.android.navigator.ArticleNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

/**
 * Unlike FenvoZoSectionFactoryImpl, it adds no tracker of its own, so the caller's TopEopTracking
 * is the only tracking the section receives.
 */
public final class LifestyleSectionFactoryImpl implements LifestyleTopSectionFactory {
   public final AppComponent componentBuilder;

   public LifestyleSectionFactoryImpl(AppComponent componentBuilder) {
      this.componentBuilder = componentBuilder;
   }

   @Override
   public final LifestyleTopSection create(TopEopTracking tracking) {
      // The local only aliases the field, and reads through it match reads of the field.
      AppComponent builder = this.componentBuilder;
      // ArticleNavigator is built with argument 0 on every call; a new navigator is made for each
      // section.
      return new LifestyleTopSection(tracking, builder.getLifestyleStoreProvider().get(), new ArticleNavigator(0), builder.createContentsActionCreator());
   }
}
