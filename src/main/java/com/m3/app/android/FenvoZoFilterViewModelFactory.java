package com.m3.app.android;

import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterViewModel;

/**
 * Assisted factory for the DI station filter view model.
 */
public final class FenvoZoFilterViewModelFactory implements FenvoZoFilterViewModel.Factory {
    public final AppComponent singletonComponent;

    public FenvoZoFilterViewModelFactory(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final FenvoZoFilterViewModel create(Integer initialClassificationId) {
        AppComponent appComponent = singletonComponent;
        // The initial classification id is a nullable Integer and is passed through unchanged, so
        // null is forwarded as is.
        return new FenvoZoFilterViewModel(appComponent.getFenvoZoStoreProvider().get()
                , initialClassificationId);
    }
}
