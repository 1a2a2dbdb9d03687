package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection;
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import dispatcher.DispatcherProvider;

/** セクションを生成するFactory.
 * 共通クラスなのでComponentを解決している。*/
public final class TopCommonSectionWithFlagsFactory implements CustomizeAreaSectionFactory {
    /** コンポーネント */
    public final AppComponent.AppComponentBuilder component;

    /** コンストラクタ. */
    public TopCommonSectionWithFlagsFactory(AppComponent.AppComponentBuilder component) {
        // Only stores the builder, and the store, repository and navigator are looked up on each
        // create call.
        this.component = component;
    }

    /**
     * セクションを作成
     */
    @Override
    public final CustomizeAreaSection create(
            TopEopTracking eop,
            boolean isIgnoreAreaFilter,
            boolean isHidePremiumContents
    ) {
        // Both flags are passed through unchanged, so a caller can make customize-area sections
        // with different filtering from one factory. The dispatcher comes from DispatcherProvider,
        // not the component.
        return new CustomizeAreaSection(
                eop,
                isIgnoreAreaFilter,
                isHidePremiumContents,
                component.appComponent.customizeAreaStoreProvider.get(),
                component.appComponent.createCustomizeAreaRepository(),
                component.appComponent.createNavigator(), // Navigator
                DispatcherProvider.provideDispatcher() // CoroutineDispatcher
        );
    }
}
