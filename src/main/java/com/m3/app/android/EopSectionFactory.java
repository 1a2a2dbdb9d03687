package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.MtBannerSection;
import com.m3.app.android.feature.topcommon.section.MtBannerSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import di.MtBannerModule;

/**
 * Builds the MT banner section for the top screen from the application component; only the
 * tracking object is supplied by the caller.
 */
public final class EopSectionFactory implements MtBannerSectionFactory {
    public final AppComponent.AppComponentBuilder component;

    public EopSectionFactory(AppComponent.AppComponentBuilder component) {
        this.component = component;
    }

    @Override
    public final MtBannerSection create(TopEopTracking eopTracking) {
        // Read at every call, so it must already be set on the builder before the first section is
        // created.
        AppComponent appComponent = component.appComponent;
        return new MtBannerSection(eopTracking
                , appComponent.customizeAreaProvider.get()
                , appComponent.createCustomizeAreaRepository()
                , appComponent.createNavigator()
                , MtBannerModule.provide());
    }
}
