/*
 * Builds a SelectSection for a caller-given TopEopTracking, with the select store and the
 * browsing-history and contents action creators from AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.SelectSection;
import com.m3.app.android.feature.topcommon.section.SelectSectionFactory;
import com.m3.app.android.navigator.WebNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopCommonContentsSectionFactory implements SelectSectionFactory {
    public final AppComponent component;

    public TopCommonContentsSectionFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final SelectSection create(TopEopTracking tracking) {
        AppComponent appComponent = component;
        // WebNavigator is created with new on every call rather than taken from the component, so
        // each section built here gets its own instance.
        return new SelectSection(tracking
                , appComponent.getSelectStoreProvider().get()
                , new WebNavigator()
                , appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , appComponent.createContentsActionCreator());
    }
}
