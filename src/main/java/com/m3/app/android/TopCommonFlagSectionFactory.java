/*
 * Builds a OnePointDetailSection from a caller-given TopEopTracker, using the one-point-detail
 * store and a contents action creator from AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.OnePointDetailSection;
import com.m3.app.android.feature.topcommon.section.OnePointDetailSectionFactory;
import com.m3.app.android.navigator.ContentNavigator;
import com.m3.app.shared.feature.eop.TopEopTracker;

public final class TopCommonFlagSectionFactory implements OnePointDetailSectionFactory {
    public final AppComponent component;

    public TopCommonFlagSectionFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final OnePointDetailSection create(TopEopTracker tracker) {
        AppComponent appComponent = component;
        // A new ContentNavigator with argument 2 is made on each call; other factories in this
        // package pass 1, 3 and 4.
        return new OnePointDetailSection(tracker
                , appComponent.getOnePointDetailStoreProvider().get()
                , new ContentNavigator(2)
                , appComponent.createContentsActionCreator());
    }
}
