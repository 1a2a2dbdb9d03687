/*
 * Assembles the complete AlraBexSectionList for one screen. Seventeen sections arrive ready-made
 * from the caller, and ten more are built here from stores, action creators, sessions and
 * navigators looked up on the shared AppComponent. The only state is that component reference, so
 * each call resolves every dependency again and returns a fresh list with freshly built sections.
 * Whether sections share a store or session depends on what each AppComponent provider returns,
 * not on this class. The only order the code needs is that the factory is constructed before
 * createSectionList is called.
 */
package com.m3.app.android;

import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerStore;
import com.m3.app.android.feature.topcommon.section.AnnouncementSection;
import com.m3.app.android.feature.alrabex.section.CareerSection;
import com.m3.app.android.feature.alrabex.section.ClinicSection;
import com.m3.app.android.feature.alrabex.section.CommunitySection;
import com.m3.app.android.feature.alrabex.section.ConferenceSection;
import com.m3.app.android.feature.alrabex.section.DiscoverSection;
import com.m3.app.android.feature.alrabex.section.IxnenixSection;
import com.m3.app.android.feature.alrabex.section.AlraBexSectionFactory;
import com.m3.app.android.feature.alrabex.section.AlraBexSectionList;
import com.m3.app.android.feature.alrabex.section.LoungeSection;
import com.m3.app.android.feature.alrabex.section.QuizTopSection;
import com.m3.app.android.feature.alrabex.section.RecommendedMessageSection;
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
import com.m3.app.android.feature.topcommon.section.MtBannerSection;
import com.m3.app.android.feature.topcommon.section.NewsSection;
import com.m3.app.android.feature.topcommon.section.CyteVanSection;
import com.m3.app.android.feature.topcommon.section.SelectSection;
import com.m3.app.android.feature.topcommon.section.TelvanorSection;
import com.m3.app.android.navigator.ConferenceNavigator;
import com.m3.app.android.navigator.ContentNavigator;
import com.m3.app.android.navigator.IxnenixNavigator;
import com.m3.app.android.navigator.WebBannerNavigator;
import com.m3.app.android.navigator.WebLinkNavigator;

/**
 * Component-backed implementation of AlraBexSectionFactory, so code that holds only the interface
 * gets sections wired from AppComponent without touching the component itself.
 */
public final class AlraBexSectionsFactory implements AlraBexSectionFactory {
    /**
     * Set once in the constructor and never reassigned; every dependency of the built sections is
     * read through it when createSectionList runs, not captured in advance.
     */
    public final AppComponent component;

    /**
     * Only stores the reference and looks nothing up, so a null component shows up later as a
     * NullPointerException on the first provider call in createSectionList.
     */
    public AlraBexSectionsFactory(AppComponent component) {
        this.component = component;
    }

    /**
     * The caller's sections are passed through unchanged and unchecked, so a null argument lands
     * in the list as null. Nine of the ten built sections call createEopSession() and eight call
     * createContentsActionCreator() on their own, so each gets whatever those calls return at that
     * moment; RecommendedMessageSection calls createEopSession() twice, for its first and ninth
     * arguments. WebLinkNavigator, WebBannerNavigator, ConferenceNavigator, IxnenixNavigator and
     * ContentNavigator are made with new on every call, with 4 for DiscoverSection and 3 for
     * QuizTopSection, while communityNavigator(), appNavigator() and navigatorRInstance() come
     * from the component. A new UnansweredZeroBannerStore wraps the dispatcher from
     * getDispatcherProvider(), while the unread store comes from createUnreadZeroBannerStore().
     */
    @Override
    public final AlraBexSectionList createSectionList(
            ChikenSection chikenSection,
            BraviRoSection braviRoSection,
            CustomizeAreaSection customizeAreaSection,
            FenvoZoTopSection fenvoZoTopSection,
            EnqueteTopSection enqueteTopSection,
            LifestyleTopSection lifestyleTopSection,
            ValreVexTopSection valreVexTopSection,
            M2PlusSection m2PlusSection,
            M3TvSection m3TvSection,
            ObrivioSection obrivioSection,
            ElraVelSection elraVelSection,
            ElvaRexSection elvaRexSection,
            MtBannerSection mtBannerSection,
            NewsSection newsSection,
            CyteVanSection cyteVanSection,
            SelectSection selectSection,
            TelvanorSection telvanorSection
    ) {
        // The field is final, so this local copy changes no behaviour; it only gives the long
        // constructor expression a shorter name.
        AppComponent appComponent = component;
        // Arguments are positional and interleave caller-supplied sections with ones built here,
        // so any reordering must match the AlraBexSectionList constructor exactly.
        return new AlraBexSectionList(
                new AnnouncementSection(appComponent.getAnnouncementStoreProvider().get())
                , new CareerSection(appComponent.createEopSession()
                , appComponent.getCareerStoreProvider().get()
                , new WebLinkNavigator()
                , appComponent.createContentsActionCreator())
                , chikenSection
                , braviRoSection
                , new ClinicSection(appComponent.createEopSession()
                , appComponent.getClinicStoreProvider().get()
                , new WebBannerNavigator()
                , appComponent.getBrowsingHistoryActionCreatorProvider().get()
                , appComponent.createContentsActionCreator())
                , new CommunitySection(appComponent.createEopSession()
                , appComponent.getCommunityStoreProvider().get()
                , appComponent.communityNavigator()
                , appComponent.createContentsActionCreator())
                , new ConferenceSection(appComponent.createEopSession()
                , appComponent.getConferenceStoreProvider().get()
                , new ConferenceNavigator()
                , appComponent.createContentsActionCreator())
                , customizeAreaSection
                , fenvoZoTopSection
                , new DiscoverSection(appComponent.createEopSession()
                , appComponent.createContentsActionCreator()
                , appComponent.getDeepLinkActionCreatorProvider().get()
                , appComponent.getDiscoverActionCreatorProvider().get()
                , appComponent.getDiscoverStoreProvider().get()
                , appComponent.appNavigator()
                , new ContentNavigator(4))
                , new IxnenixSection(appComponent.createEopSession()
                , appComponent.getIxnenixStoreProvider().get()
                , new IxnenixNavigator()
                , appComponent.createContentsActionCreator())
                , enqueteTopSection
                , lifestyleTopSection
                , valreVexTopSection
                , new LoungeSection(appComponent.createEopSession()
                , appComponent.loungeDataSource()
                , appComponent.navigatorRInstance()
                , appComponent.createContentsActionCreator())
                , m2PlusSection
                , m3TvSection
                , obrivioSection
                , elraVelSection
                , elvaRexSection
                , mtBannerSection
                , newsSection
                , cyteVanSection
                , new QuizTopSection(appComponent.createEopSession()
                , appComponent.getQuizStoreProvider().get()
                , new ContentNavigator(3))
                , new RecommendedMessageSection(appComponent.createEopSession()
                , appComponent.createContentsActionCreator()
                , appComponent.getDeepLinkActionCreatorProvider().get()
                , appComponent.getAlraBexActionCreatorProvider().get()
                , appComponent.getAlraBexStoreProvider().get()
                , new UnansweredZeroBannerStore(appComponent.getDispatcherProvider().get())
                , appComponent.createUnreadZeroBannerStore()
                , appComponent.customizeAreaLogger()
                , appComponent.createEopSession()
                , appComponent.appNavigator())
                , selectSection
                , telvanorSection);
    }
}
