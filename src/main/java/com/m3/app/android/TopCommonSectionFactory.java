/*
 * Creates BraviRo top sections. The caller supplies the EOP tracking value, and everything else
 * comes from the stored AppComponent when create runs.
 */
package com.m3.app.android;

import com.m3.app.android.feature.topcommon.section.BraviRoSection;
import com.m3.app.android.feature.topcommon.section.BraviRoSectionFactory;
import com.m3.app.android.navigator.BraviRoNavigator;
import com.m3.app.shared.feature.eop.TopEopTracking;

/** セクションを生成するFactory.
 * 共通クラスなのでComponentを解決している。*/
public final class TopCommonSectionFactory implements BraviRoSectionFactory {
    /** コンポーネント */
    public final AppComponent component;

    /** コンストラクタ. */
    public TopCommonSectionFactory(AppComponent component) {
        this.component = component;
    }

    /**
     * セクションを作成
     */
    @Override
    public final BraviRoSection create(
            TopEopTracking eop
    ) {
        // Each call makes a new BraviRoNavigator and reads the BraviRo store through its provider.
        // The contents action creator is passed last to match the constructor order.
        return new BraviRoSection(
                eop,
                component.getBraviRoStoreProvider().get(),
                new BraviRoNavigator(),
                component.createContentsActionCreator() // ContentsActionCreator
        );
    }
}
