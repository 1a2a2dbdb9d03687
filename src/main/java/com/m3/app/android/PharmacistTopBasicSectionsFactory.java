/*
 * Assembles the basic pharmacist top-screen section holder. The caller supplies fifteen shared top
 * sections, and createSections builds the pharmacist-specific ones from the stored AppComponent
 * before merging everything into one PharmacistTopSectionHolder. Each section built here by
 * constructor makes its own createEopFeature call, and stores are obtained through provider get
 * calls. The main coroutine dispatcher is used wherever a dispatcher is needed. Two sections come
 * from static AppComponent helpers instead of constructors, and nothing but the component is kept
 * between calls.
 */
package com.m3.app.android;

import com.m3.app.android.feature.pharmacisttop.section.JalbeTecSection;
import com.m3.app.android.feature.pharmacisttop.section.PrivoZaTopSection;
import com.m3.app.android.feature.pharmacisttop.section.MelreLixTopSection;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistDailyNewsTop10Section;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopCustomizeAreaSection;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionHolder;
import com.m3.app.android.feature.pharmacisttop.section.SectionHolderFactory;
import com.m3.app.android.feature.topcommon.section.AnnouncementSection;
import com.m3.app.android.navigator.WebUrlNavigator;
import com.m3.app.android.feature.topcommon.section.ChikenSection;
import com.m3.app.android.feature.topcommon.section.BraviRoSection;
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection;
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection;
import com.m3.app.android.feature.topcommon.section.LifestyleTopSection;
import com.m3.app.android.feature.topcommon.section.M2PlusSection;
import com.m3.app.android.feature.topcommon.section.ElraVelSection;
import com.m3.app.android.feature.topcommon.section.ElvaRexSection;
import com.m3.app.android.feature.topcommon.section.DorranexSection;
import com.m3.app.android.feature.topcommon.section.MtBannerSection;
import com.m3.app.android.feature.topcommon.section.NewsSection;
import com.m3.app.android.feature.topcommon.section.OnePointDetailSection;
import com.m3.app.android.feature.topcommon.section.CyteVanSection;
import com.m3.app.android.feature.topcommon.section.SelectSection;
import com.m3.app.android.feature.topcommon.section.TelvanorSection;
import kotlinx.coroutines.Dispatchers;

/** 薬剤師向けTOP画面の基本セクションを生成するFactory */
public final class PharmacistTopBasicSectionsFactory implements SectionHolderFactory {
    /** コンポーネント */
    public final AppComponent component;

    /** コンストラクタ. */
    public PharmacistTopBasicSectionsFactory(
            AppComponent component
    ) {
        // Like the full factory, it resolves dependencies through component only when
        // createSections runs.
        this.component = component;
    }
    /**
     * セクションを作成
     * @return TOP画面のSectionListクラス
     */
    @Override
    public final PharmacistTopSectionHolder createSections(
            ChikenSection chiken,
            BraviRoSection braviRo,
            CustomizeAreaSection customizeArea,
            EnqueteTopSection enquete,
            LifestyleTopSection lifestyle,
            M2PlusSection m2Plus,
            ElraVelSection elraVel,
            ElvaRexSection elvaRex,
            DorranexSection dorranex,
            MtBannerSection mtBanner,
            NewsSection news,
            OnePointDetailSection onePointDetail,
            CyteVanSection cyteVan,
            SelectSection select,
            TelvanorSection telvanor
    ) {
        // The announcement section needs only the announcement store. The sections constructed
        // below all take createEopFeature() as their first argument instead.
        final var announcement = new AnnouncementSection(
                component.getAnnouncementStoreProvider().get()
        );
        // 薬剤師認定証
        final var jalbeTecSection = new JalbeTecSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new WebUrlNavigator() // 薬剤師認定証
        );

        // 薬剤師キャリア
        final var pharmacistCarrerFirstSection = new MelreLixTopSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new WebUrlNavigator()
        );

        // This section is built by a static helper on AppComponent that receives the whole
        // component, so the dependencies it uses are chosen there rather than here.
        final var mitaRoSection = AppComponent.createPharmacistTopSection(
                component
        );

        // The daily news top 10 section and the customize-area section below take the same five
        // arguments: EOP feature, customize-area store, logger, app navigator and main dispatcher.
        // Unlike JalbeTec and the career-first section, they read the customize-area store rather
        // than the pharmacist top store.
        final var pharmacistDailyNewsTop10Section = new PharmacistDailyNewsTop10Section(
                component.createEopFeature(),
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.appNavigator(), // Navigator
                Dispatchers.getMain() // コルーチンディスパッチャ
        );
        // 薬剤師カスタマイズエリア
        final var pharmacistTopCustomizeAreaSection = new PharmacistTopCustomizeAreaSection(
                component.createEopFeature(),
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.appNavigator(),
                Dispatchers.getMain() // コルーチンディスパッチャ
        );

        // PrivoZa takes the same four kinds of argument as JalbeTec and the career-first section:
        // EOP feature, contents action creator, pharmacist top store and a new WebUrlNavigator.
        final var privoZaSection = new PrivoZaTopSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new WebUrlNavigator()
        );

        // The pickup banner section also comes from a static AppComponent helper given the whole
        // component. It fills the slot just before select and telvanor in the holder.
        final var pickupSection = AppComponent.createPharmacistTopBannerSection(
                component
        );
        // The order must follow the PharmacistTopSectionHolder constructor. This basic set has no
        // career, community, fenvoZo, enquete-local, m3Tv or obrivio slots, and it uses the
        // career-first section in place of the career section.
        return new PharmacistTopSectionHolder(
                announcement,
                jalbeTecSection, // 薬剤師認定証
                chiken,
                braviRo,
                customizeArea,
                enquete,
                lifestyle,
                m2Plus,
                elraVel,
                elvaRex,
                dorranex,
                mtBanner,
                news,
                onePointDetail,
                cyteVan,
                pharmacistCarrerFirstSection, // 薬剤師キャリア
                mitaRoSection,
                pharmacistDailyNewsTop10Section,
                pharmacistTopCustomizeAreaSection, // カスタマイズエリア
                privoZaSection, // privoZa
                pickupSection,
                select,
                telvanor
        );
    }
}
