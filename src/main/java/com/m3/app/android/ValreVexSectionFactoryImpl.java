/*
 * Builds a ValreVexTopSection for a given tracking object, taking its store and browsing history
 * action creator from the app component's providers.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.ValreVexTopSection;
import com.m3.app.android.feature.topcommon.section.ValreVexTopSectionFactory;
import com.m3.app.android.navigator.EmptyNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class ValreVexSectionFactoryImpl implements ValreVexTopSectionFactory {
    public final AppComponent component;

    public ValreVexSectionFactoryImpl(AppComponent builder) {
        this.component = builder;
    }

    @Override
    public final ValreVexTopSection create(TopEopTracking eopTracking) {
        AppComponent appComponentBuilder = this.component;
        // Each call creates a new section and a new EmptyNavigator; whether the store and action
        // creator are shared across sections depends on those providers.
        return new ValreVexTopSection(eopTracking, appComponentBuilder.getValreVexStoreProvider().get(), new EmptyNavigator(), this.component.getBrowsingHistoryActionCreatorProvider().get(), this.component.createContentsActionCreator());
    }
}
