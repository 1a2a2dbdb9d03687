package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection;
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSectionFactory;
import com.m3.app.shared.feature.eop.TopEopTracking;
import kotlinx.coroutines.Dispatchers;

/** セクションを生成するFactory.
 * 共通クラスなのでComponentを解決している。*/
public final class TopCommonSectionWithFlagsFactory implements CustomizeAreaSectionFactory {
    /** コンポーネント */
    public final AppComponent component;

    /** コンストラクタ. */
    public TopCommonSectionWithFlagsFactory(AppComponent component) {
        // Only stores the component; the store, logger and navigator are looked up on each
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
        // with different filtering from one factory. The dispatcher is the main one.
        return new CustomizeAreaSection(
                eop,
                isIgnoreAreaFilter,
                isHidePremiumContents,
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.appNavigator(), // Navigator
                Dispatchers.getMain() // CoroutineDispatcher
        );
    }
}
