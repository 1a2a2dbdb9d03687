/*
 * Creates a TelvanorDetailViewModel on each call by pairing three caller values with dependencies
 * from AppComponent: the browsing-history, bottom-navigation and telvanor action creators, the
 * telvanor store, a history clock and the deep-link store.
 */
package com.m3.app.android;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.eop.LauncherId;
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter;
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel;

/**
 * Assisted factory for the telvanor detail view model; the detail parameter, performance parameter
 * and launcher id come from the caller.
 */
public final class TelvanorDetailViewModelFactory implements TelvanorDetailViewModel.Factory {
    public final AppComponent singletonComponent;

    public TelvanorDetailViewModelFactory(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    /**
     * None of the three arguments is checked for null here; they are handed on unchanged as the
     * last three constructor arguments, in the order received.
     */
    @Override
    public final TelvanorDetailViewModel create(
            TelvanorDetailParameter parameter,
            ProjectPerformanceParameter projectPerformanceParameter,
            LauncherId launcherId
    ) {
        // Shared dependencies come from the singleton component.
        AppComponent appComponent = singletonComponent;
        // A TelvanorEopLogger is constructed anew around the Eop repository on each call, while
        // the other six dependencies come from the component's providers.
        return new TelvanorDetailViewModel(appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , new com.m3.app.shared.feature.eop.TelvanorEopLogger(appComponent.getEopRepositoryProvider().get())
                , appComponent.getBottomNavigationActionCreatorProvider().get()
                , appComponent.getTelvanorActionCreatorProvider().get()
                , appComponent.getTelvanorStoreProvider().get()
                , appComponent.getHistoryClockProvider().get()
                , appComponent.getDeepLinkStoreProvider().get()
                , parameter
                , projectPerformanceParameter
                , launcherId);
    }
}
