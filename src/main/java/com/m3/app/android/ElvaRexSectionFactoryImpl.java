/*
 * Builds the ElvaRex section of the top screen from the caller's EOP tracking, the ElvaRex store,
 * a new ArticleNavigator and a contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.ElvaRexSection;
import com.m3.app.android.feature.topcommon.section.ElvaRexSectionFactory;
import com.m3.app.android.navigator.ArticleNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class ElvaRexSectionFactoryImpl implements ElvaRexSectionFactory {

  public final AppComponent featureComponentHolder;

  public ElvaRexSectionFactoryImpl(
      AppComponent featureComponentHolder) {
    this.featureComponentHolder = featureComponentHolder;
  }

  /**
   * Each call makes a new section and a new navigator, while the store comes from the
   * AppComponent's provider.
   */
  @Override
  public ElvaRexSection create(TopEopTracking eopTracking) {
    // The ArticleNavigator is constructed with 2, which distinguishes this section's navigator
    // from the Obrivio section's, built with 1.
    return new ElvaRexSection(eopTracking, featureComponentHolder.getElvaRexStoreProvider().get(), new ArticleNavigator(2), featureComponentHolder.createContentsActionCreator());
  }
}
