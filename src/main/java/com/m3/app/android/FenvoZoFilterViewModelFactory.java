package com.m3.app.android;

import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterViewModel;

/**
 * Assisted factory for the DI station filter view model.
 */
public final class FenvoZoFilterViewModelFactory implements FenvoZoFilterViewModel.Factory {
    public final ViewModelFactoryComponent.ApplicationComponentHolder parentComponent;

    public FenvoZoFilterViewModelFactory(
            ViewModelFactoryComponent.ApplicationComponentHolder parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final FenvoZoFilterViewModel create(Integer initialBannerId) {
        AppComponent appComponent = parentComponent.singletonComponent;
        // The initial banner id is a nullable Integer and is passed through unchanged, so null is
        // forwarded as is.
        return new FenvoZoFilterViewModel(appComponent.fenvoZoSearchRepositoryProvider.get()
                , initialBannerId);
    }
}
