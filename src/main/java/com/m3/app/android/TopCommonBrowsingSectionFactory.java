/*
 * Builds a CyteVanSection around a caller-given TopEopTracking, adding the CyteVan store, the
 * browsing-history action creator, the app navigator and a contents action creator from
 * AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.CyteVanSection;
import com.m3.app.android.feature.topcommon.section.CyteVanSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopCommonBrowsingSectionFactory implements CyteVanSectionFactory {
    public final AppComponent component;

    public TopCommonBrowsingSectionFactory(AppComponent component) {
        this.component = component;
    }

    /**
     * Each call resolves the component's providers again and returns a new section; the tracking
     * argument is passed first and is not checked.
     */
    @Override
    public final CyteVanSection create(TopEopTracking tracking) {
        AppComponent appComponent = component;
        // The argument order must match the CyteVanSection constructor, since several parameters
        // may share a type.
        return new CyteVanSection(tracking
                , appComponent.getCyteVanStoreProvider().get()
                , appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , appComponent.appNavigator()
                , appComponent.createContentsActionCreator());
    }
}
