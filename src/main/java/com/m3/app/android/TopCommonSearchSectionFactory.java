/*
 * Builds a TelvanorSection from the caller's tracking and key, plus the telvanor store, a
 * navigator, an external-app launcher and a contents action creator.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.TelvanorSection;
import com.m3.app.android.feature.topcommon.section.TelvanorSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import app.tracking.keys.TrackingKey;

/**
 * Builds the telvanor section for the top screen; the caller supplies both the tracking object and
 * the tracking key.
 */
public final class TopCommonSearchSectionFactory implements TelvanorSectionFactory {
    public final AppComponent component;

    public TopCommonSearchSectionFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final TelvanorSection create(
            TopEopTracking tracking,
            TrackingKey trackingKey
    ) {
        AppComponent appComponent = component;
        // The navigator comes from the static AppComponent.telvanorNavigator(appComponent) rather
        // than an instance getter, and a new ExternalAppLauncher is built on each call from the
        // component's Context.
        return new TelvanorSection(tracking
                , trackingKey
                , appComponent.getTelvanorStoreProvider().get()
                , AppComponent.telvanorNavigator(appComponent)
                , new app.domain.ExternalAppLauncher(appComponent.getContext())
                , appComponent.createContentsActionCreator());
    }
}
