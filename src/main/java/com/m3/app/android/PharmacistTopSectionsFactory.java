package com.m3.app.android;

import com.m3.app.android.feature.pharmacisttop.section.JalbeTecSection;
import com.m3.app.android.feature.pharmacisttop.section.FullSectionsFactory;
import com.m3.app.android.feature.pharmacisttop.section.PrivoZaTopSection;
import com.m3.app.android.feature.pharmacisttop.section.ValvaRoSection;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistCommunitySection;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistDailyNewsTop10Section;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopCustomizeAreaSection;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionList;
import com.m3.app.android.feature.topcommon.section.AnnouncementSection;
import com.m3.app.android.feature.topcommon.section.ChikenSection;
import com.m3.app.android.feature.topcommon.section.BraviRoSection;
import com.m3.app.android.feature.topcommon.section.CustomizeAreaSection;
import com.m3.app.android.feature.topcommon.section.FenvoZoTopSection;
import com.m3.app.android.feature.topcommon.section.EnqueteTopSection;
import com.m3.app.android.feature.topcommon.section.LifestyleTopSection;
import com.m3.app.android.feature.topcommon.section.ValreVexTopSection;
import com.m3.app.android.feature.topcommon.section.M2PlusSection;
import com.m3.app.android.feature.topcommon.section.M3TvSection;
import com.m3.app.android.feature.topcommon.section.ObrivioSection;
import com.m3.app.android.feature.topcommon.section.ElraVelSection;
import com.m3.app.android.feature.topcommon.section.ElvaRexSection;
import com.m3.app.android.feature.topcommon.section.DorranexSection;
import com.m3.app.android.feature.topcommon.section.MtBannerSection;
import com.m3.app.android.feature.topcommon.section.NewsSection;
import com.m3.app.android.feature.topcommon.section.OnePointDetailSection;
import com.m3.app.android.feature.topcommon.section.CyteVanSection;
import com.m3.app.android.feature.topcommon.section.SelectSection;
import com.m3.app.android.feature.topcommon.section.TelvanorSection;
import com.m3.app.android.navigator.JalbeTecNavigator;
import com.m3.app.android.navigator.PrivoZaNavigator;
import com.m3.app.android.navigator.PharmacistCommunityNavigator;
import dispatcher.DispatcherProvider;

/**
 * 薬剤師向けTOP画面のセクションを生成するFactory
 */
public final class PharmacistTopSectionsFactory implements FullSectionsFactory {
    /** コンポーネント */
    public final AppComponent.AppComponentBuilder component;

    /** コンストラクタ. */
    public PharmacistTopSectionsFactory(AppComponent.AppComponentBuilder component) {
        // Keeps the builder itself rather than its appComponent, so every dependency is read from
        // component.appComponent at the moment createSections runs.
        this.component = component;
    }

    /**
     * セクションを作成
     * @return 薬剤師向けTOP画面のSectionListクラス
     */
    @Override
    public final PharmacistTopSectionList createSections(
            ChikenSection chiken,
            BraviRoSection braviRo,
            CustomizeAreaSection customizeArea,
            FenvoZoTopSection fenvoZo,
            EnqueteTopSection enquete,
            LifestyleTopSection lifestyle,
            ValreVexTopSection valreVex,
            M2PlusSection m2PlusSection,
            M3TvSection m3Tv,
            ObrivioSection obrivio,
            ElraVelSection elraVelSection,
            ElvaRexSection elvaRex,
            DorranexSection dorranex,
            MtBannerSection mtBanner,
            NewsSection news,
            OnePointDetailSection onePointDetail,
            CyteVanSection cyteVan,
            SelectSection select,
            TelvanorSection telvanor
    ) {
        // Built here and not passed in by the caller. Each call creates a new set of
        // pharmacist-only sections, while the shared sections come in as parameters.
        final var announcementSection = new AnnouncementSection(
                component.appComponent.announcementProvider.get()
        );
        // Takes its own result of createEopFeature, createContentsActionCreator and
        // createPharmacistTopRepository, like every section below, and never one shared with a
        // sibling.
        final var jalbeTecSection = new JalbeTecSection(
                component.appComponent.createEopFeature(),
                component.appComponent.createContentsActionCreator(), // コンテンツActionCreator
                component.appComponent.createPharmacistTopRepository(),
                new JalbeTecNavigator() // 薬剤師認定証
        );

        // Needs both the customize-area action creator and its store, plus the general and career
        // navigators. The dispatcher comes from DispatcherProvider and not from the component.
        final var valvaRoSection = new ValvaRoSection(
                component.appComponent.createEopFeature(),
                component.appComponent.createContentsActionCreator(), // コンテンツActionCreator
                component.appComponent.createCustomizeAreaActionCreator(), // CustomizeAreaActionCreator
                component.appComponent.customizeAreaStoreProvider.get(),
                component.appComponent.createCustomizeAreaRepository(),
                component.appComponent.createPharmacistTopRepository(),
                component.appComponent.createNavigator(), // Navigator
                component.appComponent.createValvaRoNavigator(), // ValvaRoNavigator
                DispatcherProvider.provideDispatcher() // CoroutineDispatcher
        );
        // Made by a static helper on AppComponent that takes the inner component, not by a
        // constructor call here.
        final var mitaRoSection = AppComponent.createPharmacistTopSection(
                component.appComponent
        );
        // Unlike the other content sections it also receives a BrowsingHistoryActionCreator.
        final var pharmacistCommunitySection = new PharmacistCommunitySection(
                component.appComponent.createEopFeature(),
                component.appComponent.createContentsActionCreator(), // コンテンツActionCreator
                component.appComponent.createBrowsingHistoryActionCreator(), // BrowsingHistoryActionCreator
                component.appComponent.createPharmacistTopRepository(),
                new PharmacistCommunityNavigator() // 薬剤師コミュニティ
        );
        // Takes the same dependency set as the customize-area section below, minus any action
        // creator, and gets its own store lookup and repository instance.
        final var pharmacistDailyNewsTop10Section = new PharmacistDailyNewsTop10Section(
                component.appComponent.createEopFeature(),
                component.appComponent.customizeAreaStoreProvider.get(),
                component.appComponent.createCustomizeAreaRepository(),
                component.appComponent.createNavigator(), // Navigator
                DispatcherProvider.provideDispatcher() // コルーチンディスパッチャ
        );
        // Built separately from the customizeArea parameter, and both go into the list as distinct
        // sections.
        final var pharmacistTopCustomizeAreaSection = new PharmacistTopCustomizeAreaSection(
                component.appComponent.createEopFeature(),
                component.appComponent.customizeAreaStoreProvider.get(),
                component.appComponent.createCustomizeAreaRepository(),
                component.appComponent.createNavigator(),
                DispatcherProvider.provideDispatcher() // コルーチンディスパッチャ
        );
        // The navigator is made with a plain new, as are the certified and community navigators,
        // so it carries no dependency from the component.
        final var privoZaSection = new PrivoZaTopSection(
                component.appComponent.createEopFeature(),
                component.appComponent.createContentsActionCreator(), // コンテンツActionCreator
                component.appComponent.createPharmacistTopRepository(),
                new PrivoZaNavigator()
        );
        // Also built by a static helper on AppComponent, in the same way as the column section
        // above.
        final var pickupSection = AppComponent.createPharmacistTopBannerSection(
                component.appComponent
        );
        // The argument order must follow the PharmacistTopSectionList constructor. Several slots
        // share a section supertype, so swapping two of them may still compile but place them
        // wrongly.
        return new PharmacistTopSectionList(
                announcementSection, // お知らせ
                jalbeTecSection, // 薬剤師認定証
                chiken,
                braviRo,
                customizeArea,
                fenvoZo,
                enquete,
                lifestyle,
                valreVex,
                m2PlusSection,
                m3Tv,
                obrivio,
                elraVelSection,
                elvaRex,
                dorranex,
                mtBanner,
                news,
                onePointDetail,
                valvaRoSection, // 薬剤師キャリア
                mitaRoSection,
                pharmacistCommunitySection, // 薬剤師コミュニティ
                pharmacistDailyNewsTop10Section,
                pharmacistTopCustomizeAreaSection, // 薬剤師カスタマイズエリア
                privoZaSection,
                pickupSection,
                cyteVan,
                select,
                telvanor
        );
    }
}
