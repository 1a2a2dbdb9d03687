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
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public TelvanorDetailViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final TelvanorDetailViewModel create(
            TelvanorDetailParameter parameter,
            ProjectPerformanceParameter projectPerformanceParameter,
            LauncherId launcherId
    ) {
        // Shared dependencies come from the singleton component held by the parent.
        AppComponent appComponent = parentComponent.singletonComponent;
        return new TelvanorDetailViewModel(appComponent.createBrowsingHistoryActionCreator()
                , AppComponent.telvanorEopSession(appComponent)
                , ViewModelFactoryComponent.createBottomNavigationActionCreator(parentComponent.viewModelComponent)
                , appComponent.createTelvanorActionCreator()
                , appComponent.telvanorSecondProvider.get()
                , appComponent.bookmarkStore.get()
                , appComponent.deepLinkProvider.get()
                , parameter
                , projectPerformanceParameter
                , launcherId);
    }
}
