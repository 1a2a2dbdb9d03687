/*
 * Builds the lounge group join-request view model when asked, combining dependencies taken from
 * the stored AppComponent with the group string the caller passes to create.
 */
package com.m3.app.android;

import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestViewModel;
import com.m3.app.shared.feature.eop.EopSectionA;

/**
 * グループ参加申請画面のAssistedInjectファクトリ.
 */
public final class LoungeGroupJoinRequestViewModelFactory implements LoungeGroupJoinRequestViewModel.Factory {
    public final AppComponent component;
    /** コンストラクタ. */
    public LoungeGroupJoinRequestViewModelFactory(
            AppComponent component
    ) {
        // Only stores the component, so nothing is resolved until create is called.
        this.component = component;
    }

    @Override
    public final LoungeGroupJoinRequestViewModel create(String group) {
        // Every call wraps the EOP repository in a new EopSectionA. The arguments are positional,
        // so they must follow the view model constructor, with the caller's group last.
        return new LoungeGroupJoinRequestViewModel(
                new EopSectionA(component.getEopRepositoryProvider().get()),
                component.loungeActionCreator(),
                component.getLoungeStoreProvider().get(),
                group
        );
    }
}
