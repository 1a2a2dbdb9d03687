/*
 * Assembles the full pharmacist top-screen section list. The caller passes nineteen shared top
 * sections, and createSections builds the pharmacist-only ones from the stored AppComponent, then
 * interleaves both sets into one PharmacistTopSectionList. Each section constructed here gets its
 * own createEopFeature call and reads stores through provider get calls, with the main dispatcher
 * wherever a coroutine dispatcher is needed. The mitaRo and pickup sections come from the same
 * static AppComponent helpers the basic holder factory uses. Only the component is kept between
 * calls.
 */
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
import com.m3.app.android.navigator.WebUrlNavigator;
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
import com.m3.app.android.navigator.PharmacistCommunityNavigator;
import kotlinx.coroutines.Dispatchers;

/**
 * 薬剤師向けTOP画面のセクションを生成するFactory
 */
public final class PharmacistTopSectionsFactory implements FullSectionsFactory {
    /** コンポーネント */
    public final AppComponent component;

    /** コンストラクタ. */
    public PharmacistTopSectionsFactory(AppComponent component) {
        // Keeps the builder itself rather than its appComponent, so every dependency is read from
        // component at the moment createSections runs.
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
        // This section is fed only by the announcement store. It goes first in the list below
        // because the PharmacistTopSectionList constructor expects it there.
        final var announcementSection = new AnnouncementSection(
                component.getAnnouncementStoreProvider().get()
        );
        // This is built exactly as in the basic factory: EOP feature, contents action creator,
        // pharmacist top store, and a new WebUrlNavigator on every call.
        final var jalbeTecSection = new JalbeTecSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new WebUrlNavigator() // 薬剤師認定証
        );

        // Needs both the customize-area action creator and its store, plus the general and career
        // navigators. The dispatcher comes from Dispatchers.getMain() and not from the component.
        final var valvaRoSection = new ValvaRoSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.createCustomizeAreaActionCreator(), // CustomizeAreaActionCreator
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.getPharmacistTopStoreProvider().get(),
                component.appNavigator(), // Navigator
                component.createValvaRoNavigator(), // ValvaRoNavigator
                Dispatchers.getMain() // CoroutineDispatcher
        );
        // This static helper receives the whole component. The basic factory makes the same call,
        // so both screens fill their mitaRo slot the same way.
        final var mitaRoSection = AppComponent.createPharmacistTopSection(
                component
        );
        // Of the sections constructed in this method, only this one takes the browsing-history
        // action creator. It navigates through its own new PharmacistCommunityNavigator instead of
        // the shared app navigator.
        final var pharmacistCommunitySection = new PharmacistCommunitySection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getBrowsingHistoryActionCreatorProvider().get(), // BrowsingHistoryActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new PharmacistCommunityNavigator() // 薬剤師コミュニティ
        );
        // The daily news top 10 section reads the customize-area store and logger rather than the
        // pharmacist top store, and runs on the main dispatcher.
        final var pharmacistDailyNewsTop10Section = new PharmacistDailyNewsTop10Section(
                component.createEopFeature(),
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.appNavigator(), // Navigator
                Dispatchers.getMain() // コルーチンディスパッチャ
        );
        // This takes the same argument set as the daily news section above; the two differ only in
        // which section class they construct.
        final var pharmacistTopCustomizeAreaSection = new PharmacistTopCustomizeAreaSection(
                component.createEopFeature(),
                component.getCustomizeAreaStoreProvider().get(),
                component.customizeAreaLogger(),
                component.appNavigator(),
                Dispatchers.getMain() // コルーチンディスパッチャ
        );
        // This is built the same way as in the basic factory, with a new WebUrlNavigator on each
        // call.
        final var privoZaSection = new PrivoZaTopSection(
                component.createEopFeature(),
                component.createContentsActionCreator(), // コンテンツActionCreator
                component.getPharmacistTopStoreProvider().get(),
                new WebUrlNavigator()
        );
        // The pickup banner section comes from a static AppComponent helper that is given the
        // whole component.
        final var pickupSection = AppComponent.createPharmacistTopBannerSection(
                component
        );
        // The arguments are positional, so their order must follow the PharmacistTopSectionList
        // constructor. Here cyteVan sits after pickupSection, whereas the basic holder places it
        // before the career section, so one ordering cannot be copied into the other.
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
