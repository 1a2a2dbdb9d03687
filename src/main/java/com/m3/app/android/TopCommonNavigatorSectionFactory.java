/*
 * Builds a NewsSection for a caller-given TopEopTracking, using the news store and a contents
 * action creator from AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.NewsSection;
import com.m3.app.android.feature.topcommon.section.NewsSectionFactory;
import com.m3.app.android.navigator.ContentNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

public final class TopCommonNavigatorSectionFactory implements NewsSectionFactory {
    public final AppComponent component;

    public TopCommonNavigatorSectionFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final NewsSection create(TopEopTracking tracking) {
        AppComponent appComponent = component;
        // ContentNavigator is built with argument 1 on every call, where other sections in this
        // package get 2, 3 or 4.
        return new NewsSection(tracking
                , appComponent.getNewsStoreProvider().get()
                , new ContentNavigator(1)
                , appComponent.createContentsActionCreator());
    }
}
