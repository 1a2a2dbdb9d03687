/*
 * Creates an MtBannerSection for a caller-supplied TopEopTracking, taking the customize-area
 * store, its logger and the app navigator from AppComponent.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.MtBannerSection;
import com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import kotlinx.coroutines.Dispatchers;

public final class EopSectionFactory implements MtBannerSectionFactory {
    public final AppComponent component;

    public EopSectionFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final MtBannerSection create(TopEopTracking eopTracking) {
        AppComponent appComponent = component;
        // Dispatchers.getMain() is the main-thread coroutine dispatcher from kotlinx.coroutines,
        // read directly here rather than from the component.
        return new MtBannerSection(eopTracking
                , appComponent.getCustomizeAreaStoreProvider().get()
                , appComponent.customizeAreaLogger()
                , appComponent.appNavigator()
                , Dispatchers.getMain());
    }
}
