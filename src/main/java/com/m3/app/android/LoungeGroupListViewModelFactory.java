/*
 * Creates the lounge group list view model for a given group tag, taking its EOP, action creator
 * and banner dependencies from the appComponent held inside an ApplicationComponentHolder.
 */
package com.m3.app.android;

import com.m3.app.android.domain.lounge.model.LoungeGroupTag;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListViewModel;

/**
 * グループ一覧のAssistedInject ファクトリ.
 */
public final class LoungeGroupListViewModelFactory implements LoungeGroupListViewModel.Factory {
    public final AppComponent2.ApplicationComponentHolder component;
    /** コンストラクタ. */
    public LoungeGroupListViewModelFactory(
            AppComponent2.ApplicationComponentHolder component
    ) {
        this.component = component;
    }

    @Override
    public final LoungeGroupListViewModel create(LoungeGroupTag groupTag) {
        // The EOP value comes from the static resolveSharedEop applied to the holder's
        // appComponent. The banner provider is read as a field, not through a getter.
        return new LoungeGroupListViewModel(
                AppComponent.resolveSharedEop(component.appComponent),
                component.appComponent.loungeActionCreator(),
                component.appComponent.loungeBannerProvider.get(),
                groupTag
        );
    }
}
