/*
 * Builds a DorranexSection from the caller's tracker, the Dorranex store from AppComponent, a new
 * DorranexNavigator and a contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.DorranexSection;
import com.m3.app.android.feature.topcommon.section.DorranexSectionFactory;
import com.m3.app.android.navigator.DorranexNavigator;
import com.m3.app.shared.feature.eop.TopEopTracker;

/**
 * Builds the Dorranex section for the top screen; it takes a TopEopTracker instead of a
 * TopEopTracking.
 */
public final class TopCommonLinkSectionFactory implements DorranexSectionFactory {
    public final AppComponent component;

    public TopCommonLinkSectionFactory(AppComponent component) {
        this.component = component;
    }

    /**
     * The tracker is forwarded unchanged as the first argument; each call resolves the store
     * provider and createContentsActionCreator() again and returns a fresh section.
     */
    @Override
    public final DorranexSection create(TopEopTracker tracker) {
        AppComponent appComponent = component;
        return new DorranexSection(tracker
                , appComponent.getDorranexStoreProvider().get()
                , new DorranexNavigator()
                , appComponent.createContentsActionCreator());
    }
}
