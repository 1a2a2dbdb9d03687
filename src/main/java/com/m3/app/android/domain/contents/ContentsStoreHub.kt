/*
 * Gathers the creators and stores of the content services so that one service can be reloaded by
 * its M3Service value, and its end can be awaited. A caller first collects
 * getReloadingCompletedFlow for a service, then calls updateAllCategories for the same service and
 * certification type. Both methods branch over the same set of services, and both pick the top
 * page through isPharmacistTop. The flow emits Unit when that service's store or the dispatcher
 * reports success, or an error of the list load. Some reloads are called on the caller's thread;
 * others are launched in ioScope, so the call returns without waiting for them.
 */
package com.m3.app.android.domain.contents

import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.career.CareerActionCreator
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.jalbetec.JalbeTecActionCreator
import com.m3.app.android.domain.jalbetec.JalbeTecStore
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.clinic.ClinicActionCreator
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.braviro.BraviRoActionCreator
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.ixnenix.IxnenixActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.alrabex.AlraBexActionCreator
import com.m3.app.android.domain.alrabex.AlraBexStore
import com.m3.app.android.domain.enquete.EnqueteActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.lifestyle.LifestyleActionCreator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.valrevex.ValreVexActionCreator
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.m2plus.M2PlusActionCreator
import com.m3.app.android.domain.m2plus.M2PlusStore
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.elravel.ElraVelActionCreator
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.news.NewsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.onepointdetail.OnePointDetailActionCreator
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.valvaro.ValvaRoActionCreator
import com.m3.app.android.domain.valvaro.ValvaRoStore
import com.m3.app.android.domain.melrelix.MelreLixActionCreator
import com.m3.app.android.domain.melrelix.MelreLixStore
import com.m3.app.android.domain.mitaro.MitaRoActionCreator
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityActionCreator
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityStore
import com.m3.app.android.domain.pharmacisttop.PharmacistTopActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.privoza.PrivoZaActionCreator
import com.m3.app.android.domain.privoza.PrivoZaStore
import com.m3.app.android.domain.cytevan.CyteVanActionCreator
import com.m3.app.android.domain.cytevan.CyteVanStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.covid19.Covid19Action
import com.m3.app.android.domain.covid19.Covid19ActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.select.SelectActionCreator
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.domain.telvanor.TelvanorActionCreator
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.cytevan.CyteVanAction
import com.m3.app.android.domain.discover.DiscoverAction
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.elvarex.ElvaRexAction
import com.m3.app.android.domain.enquete.EnqueteAction
import com.m3.app.android.domain.lifestyle.LifestyleAction
import com.m3.app.android.domain.lounge.LoungeAction
import com.m3.app.android.domain.quiz.QuizAction
import com.m3.app.android.domain.select.SelectAction
import com.m3.app.android.domain.telvanor.TelvanorAction
import com.m3.app.android.domain.util.Dispatcher
import app.domain.MedCertificationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Every creator and store is a public val, so screens can reach any service through this one
 * object. Only dispatcher is kept private, and ioDispatcher is used only to build ioScope.
 */
class ContentsStoreHub(
    val campaignActionCreator: CampaignActionCreator,
    val campaignStore: CampaignStore,
    val careerActionCreator: CareerActionCreator,
    val careerStore: CareerStore,
    val chikenActionCreator: ChikenActionCreator,
    val chikenStore: ChikenStore,
    val clinicActionCreator: ClinicActionCreator,
    val clinicStore: ClinicStore,
    val braviRoActionCreator: BraviRoActionCreator,
    val braviRoStore: BraviRoStore,
    val communityActionCreator: CommunityActionCreator,
    val communityStore: CommunityStore,
    val conferenceActionCreator: ConferenceActionCreator,
    val conferenceStore: ConferenceStore,
    val discoverActionCreator: DiscoverActionCreator,
    val discoverStore: DiscoverStore,
    val fenvoZoActionCreator: FenvoZoActionCreator,
    val fenvoZoStore: FenvoZoStore,
    val ixnenixActionCreator: IxnenixActionCreator,
    val ixnenixStore: IxnenixStore,
    val alraBexActionCreator: AlraBexActionCreator,
    val alraBexStore: AlraBexStore,
    val enqueteActionCreator: EnqueteActionCreator,
    val enqueteStore: EnqueteStore,
    val lifestyleActionCreator: LifestyleActionCreator,
    val lifestyleStore: LifestyleStore,
    val valreVexActionCreator: ValreVexActionCreator,
    val valreVexStore: ValreVexStore,
    val loungeActionCreator: LoungeActionCreator,
    val loungeStore: LoungeStore,
    val m2PlusActionCreator: M2PlusActionCreator,
    val m2PlusStore: M2PlusStore,
    val m3TvActionCreator: M3TvActionCreator,
    val m3TvStore: M3TvStore,
    val elraVelActionCreator: ElraVelActionCreator,
    val elraVelStore: ElraVelStore,
    val elvaRexActionCreator: ElvaRexActionCreator,
    val elvaRexStore: ElvaRexStore,
    val dorranexActionCreator: DorranexActionCreator,
    val dorranexStore: DorranexStore,
    val obrivioActionCreator: ObrivioActionCreator,
    val obrivioStore: ObrivioStore,
    val newsActionCreator: NewsActionCreator,
    val newsStore: NewsStore,
    val jalbeTecActionCreator: JalbeTecActionCreator,
    val jalbeTecStore: JalbeTecStore,
    val onePointDetailActionCreator: OnePointDetailActionCreator,
    val onePointDetailStore: OnePointDetailStore,
    val valvaRoActionCreator: ValvaRoActionCreator,
    val valvaRoStore: ValvaRoStore,
    val melreLixActionCreator: MelreLixActionCreator,
    val melreLixStore: MelreLixStore,
    val pharmacistCommunityActionCreator: PharmacistCommunityActionCreator,
    val pharmacistCommunityStore: PharmacistCommunityStore,
    val mitaRoActionCreator: MitaRoActionCreator,
    val pharmacistTopActionCreator: PharmacistTopActionCreator,
    val pharmacistTopStore: PharmacistTopStore,
    val privoZaStore: PrivoZaStore,
    val privoZaActionCreator: PrivoZaActionCreator,
    val mitaRoStore: MitaRoStore,
    val cyteVanActionCreator: CyteVanActionCreator,
    val cyteVanStore: CyteVanStore,
    val quizActionCreator: QuizActionCreator,
    val quizStore: QuizStore,
    val selectActionCreator: SelectActionCreator,
    val selectStore: SelectStore,
    val telvanorActionCreator: TelvanorActionCreator,
    val telvanorStore: TelvanorStore,
    val covid19ActionCreator: Covid19ActionCreator,
    private val dispatcher: Dispatcher,
    ioDispatcher: CoroutineDispatcher,
) {
    // Scope built from a fresh job combined with the injected dispatcher
    val ioScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Starts the reload of one service's lists (its tab, as ContentsPagerAdapter pages them); the
     * service's store takes the results. TOP is the pharmacist top page for pharmacists and
     * pharmacy students and the doctor top page for everyone else. Services with no lists of
     * their own here start nothing.
     */
    fun updateAllCategories(service: M3Service, medCertificationType: MedCertificationType) {
        // Only the branches wrapped in ioScope.launch run on ioDispatcher. Every other branch
        // calls its creator on the caller's thread and returns when that creator's method returns.
        when (service) {
            M3Service.TOP -> {
                // Pharmacist and PharmacyStudent take the pharmacist top creator, and every other
                // certification type takes alraBex. getReloadingCompletedFlow applies the same
                // test, so the flow it returns matches the reload started here.
                if (medCertificationType.isPharmacistTop()) {
                    pharmacistTopActionCreator.updateContents()
                } else {
                    alraBexActionCreator.updateContents()
                }
                // Both top pages show the DI station's section (its TOP items).
                ioScope.launch { fenvoZoActionCreator.updateTopItems() }
            }
            // Most services map one to one onto their own creator's updateAllCategories, with no
            // shared state between branches.
            M3Service.DORRANEX -> dorranexActionCreator.updateAllCategories()
            M3Service.PHARMACIST_CAREER -> valvaRoActionCreator.updateAllCategories()
            M3Service.TELVANOR -> telvanorActionCreator.updateAllCategories()
            M3Service.ONE_POINT_DETAIL -> onePointDetailActionCreator.updateAllCategories()
            M3Service.CHIKEN -> chikenActionCreator.updateAllCategories()
            M3Service.MEDICAL_AI -> elraVelActionCreator.updateAllCategories()
            M3Service.NEWS -> newsActionCreator.updateAllCategories()
            M3Service.PHARMACIST_COLUMN -> mitaRoActionCreator.updateAllCategories()
            M3Service.CLINICAL_DIGEST -> braviRoActionCreator.updateAllCategories()
            M3Service.IXNENIX -> ixnenixActionCreator.updateAllCategories()
            M3Service.PHARMACIST_COMMUNITY -> pharmacistCommunityActionCreator.updateAllCategories()
            M3Service.CERTIFIED_PHARMACIST -> jalbeTecActionCreator.updateAllCategories()
            M3Service.LIFESTYLE -> lifestyleActionCreator.updateAllCategories()
            M3Service.CONFERENCE -> conferenceActionCreator.updateAllCategories()
            M3Service.CLINIC -> clinicActionCreator.updateAllCategories()
            M3Service.SELECT -> selectActionCreator.updateAllCategories()
            M3Service.QUIZ -> quizActionCreator.updateAllCategories()
            M3Service.OBRIVIO -> obrivioActionCreator.updateAllCategories()
            M3Service.COMMUNITY -> communityActionCreator.updateAllCategories()
            M3Service.ELVAREX -> elvaRexActionCreator.updateAllCategories()
            M3Service.CAREER -> careerActionCreator.updateAllCategories()
            M3Service.ENQUETE -> enqueteActionCreator.updateAllCategories()
            M3Service.PHARMACIST_CAREER_FIRST -> melreLixActionCreator.updateAllCategories()
            M3Service.POINT_CLUB -> cyteVanActionCreator.updateAllCategories()
            // DISCOVER calls updateAllContents rather than updateAllCategories, and its completion
            // flow waits for both the top contents and the list.
            M3Service.DISCOVER -> discoverActionCreator.updateAllContents()
            M3Service.DI_STATION -> {
                // The medicine categories, the browsing history and the search history of the DI
                // station page load side by side.
                ioScope.launch { fenvoZoActionCreator.updateAllCategories() }
                // Each load is its own child of the SupervisorJob, so they finish in no set order.
                // An exception in one leaves the other two running.
                ioScope.launch { fenvoZoActionCreator.loadBrowsingHistories() }
                ioScope.launch { fenvoZoActionCreator.loadSearchHistories() }
            }
            M3Service.LOCAL_MEDICAL_COOPERATION -> valreVexActionCreator.updateAllCategories()
            M3Service.M3TV -> m3TvActionCreator.updateAllCategories()
            // Only the lounge load runs inside a coroutine here. The branch's value is the
            // launched Job, which the when statement discards, so nothing waits for it.
            M3Service.LOUNGE -> ioScope.launch { loungeActionCreator.loadAllCategories() }
            M3Service.M2PLUS -> m2PlusActionCreator.updateAllCategories()
            M3Service.PHARMA_STYLE -> privoZaActionCreator.updateAllCategories()
            // The list is loaded again with the filter and order that the store holds; the
            // limited-time tab is the campaign page (ContentsPagerAdapter).
            M3Service.CAMPAIGN, M3Service.LIMITED_TIME -> ioScope.launch {
                // filterServices and order are read from their state holders when the coroutine
                // body runs, not when updateAllCategories is called. A change to either after that
                // point waits for the next reload. CAMPAIGN and LIMITED_TIME send the same
                // request.
                campaignActionCreator.updateListItems(
                    filterServices = campaignStore.filterServices.value,
                    order = campaignStore.order.value,
                )
            }
            M3Service.COVID19 -> covid19ActionCreator.updateAllCategories()
        }
    }

    /**
     * A flow that emits once the reload started by [updateAllCategories] for the same service has
     * ended, with or without failure: the store's signal that its lists were replaced, or the
     * error of its list load. Stores that signal neither are followed through the actions they
     * handle. Start collecting it before the reload: the signals are not replayed.
     */
    fun getReloadingCompletedFlow(service: M3Service, medCertificationType: MedCertificationType): Flow<Unit> =
        when (service) {
            // The combine below emits nothing until each of the seven flows has emitted at least
            // once. For example, with six sections done and filterApplied silent, the collector
            // keeps waiting. After that, every further emission from any one of them emits Unit
            // again. A fresh combine is built per call, so only emissions after collection starts
            // count.
            M3Service.TOP -> if (medCertificationType.isPharmacistTop()) {
                // Every section of the pharmacist top page signals its own load, after an error
                // too; the page is reloaded when all of them have.
                combine(
                    listOf(
                        pharmacistTopStore.pharmacistsLoaded,
                        pharmacistTopStore.tabSelected,
                        pharmacistTopStore.searchLoaded,
                        pharmacistTopStore.detailLoaded,
                        pharmacistTopStore.reviewsLoaded,
                        pharmacistTopStore.profileLoaded,
                        pharmacistTopStore.filterApplied,
                    ),
                ) { }
            } else {
                // The doctor top page's store signals the end of its load, after a failure too.
                alraBexStore.events
            }
            // merge passes on whichever side emits first, success or error, and every later
            // emission as well. `.map { }` turns each error into Unit so that both sides fit
            // Flow<Unit>. The same shape recurs in most branches below.
            M3Service.PHARMACIST_CAREER -> merge(valvaRoStore.reloadTrigger, valvaRoStore.errorEvents.map { })
            M3Service.TELVANOR -> merge(
                dispatcher.observe(TelvanorAction.CategoriesUpdated::class).map { },
                telvanorStore.pendingSaves.map { },
            )
            // Flows returned without a map, like this one, must already be Flow<Unit> to satisfy
            // the declared return type.
            M3Service.ONE_POINT_DETAIL -> onePointDetailStore.events
            // Every item of chikenStore.actions counts, whatever its kind, so any action after
            // collection starts ends the wait.
            M3Service.CHIKEN -> chikenStore.actions.map { }
            M3Service.MEDICAL_AI -> elraVelStore.pageEvents
            M3Service.PHARMACIST_COLUMN -> mitaRoStore.listUpdated
            M3Service.CLINICAL_DIGEST -> braviRoStore.refreshed
            M3Service.IXNENIX -> ixnenixStore.actions.map { }
            M3Service.PHARMACIST_COMMUNITY -> pharmacistCommunityStore.refreshEvents
            M3Service.CERTIFIED_PHARMACIST -> merge(jalbeTecStore.itemsChanged, jalbeTecStore.errors.map { })
            M3Service.CLINIC -> merge(clinicStore.updates.map { }, clinicStore.errors.map { })
            // SELECT's Error action is taken unfiltered, unlike the location-filtered errors of
            // DORRANEX, QUIZ, LOUNGE and COVID19.
            M3Service.SELECT -> merge(
                dispatcher.observe(SelectAction.UpdateAllCategories::class).map { },
                dispatcher.observe(SelectAction.Error::class).map { },
            )
            M3Service.OBRIVIO -> obrivioStore.detailEvents
            M3Service.CAREER -> merge(careerStore.updates.map { }, careerStore.errors.map { })
            M3Service.ENQUETE -> merge(
                dispatcher.observe(EnqueteAction.UpdateAllCategories::class).map { },
                dispatcher.observe(EnqueteAction.Error::class).map { },
            )
            // melreLixStore.actions goes into merge without a map, so it already emits Unit. Only
            // its error side needs converting.
            M3Service.PHARMACIST_CAREER_FIRST -> merge(melreLixStore.actions, melreLixStore.errors.map { })
            // The point club's eight loads end with one DismissAction, after their own errors.
            M3Service.POINT_CLUB -> dispatcher.observe(CyteVanAction.DismissAction::class).map { }
            M3Service.DI_STATION -> merge(fenvoZoStore.closeRequests, fenvoZoStore.errorEvents.map { })
            M3Service.LOCAL_MEDICAL_COOPERATION -> valreVexStore.updated
            M3Service.M3TV -> m3TvStore.navigation
            M3Service.M2PLUS -> m2PlusStore.categoriesUpdated
            M3Service.PHARMA_STYLE -> privoZaStore.refreshEvents
            M3Service.CAMPAIGN, M3Service.LIMITED_TIME ->
                merge(campaignStore.resultUpdatesFlow.map { }, campaignStore.errorUpdatesFlow.map { })
            // Only a LoadFailed whose location is List counts. A failure reported with any other
            // location is dropped, so it cannot end the wait for the list reload.
            M3Service.DORRANEX -> merge(
                dispatcher.observe(DorranexAction.DorranexCategoriesLoaded::class).map { },
                dispatcher.observe(DorranexAction.LoadFailed::class)
                    .filter { it.location == DorranexAction.ErrorLocation.List }
                    .map { },
            )
            M3Service.NEWS -> newsStore.events
            // Success comes from the dispatcher's Categories action, while errors come from
            // lifestyleStore.errorEvents, kept only when their place is List.
            M3Service.LIFESTYLE -> merge(
                dispatcher.observe(LifestyleAction.Categories::class).map { },
                lifestyleStore.errorEvents.filter { it.place == LifestyleAction.ErrorPlace.List }.map { },
            )
            M3Service.CONFERENCE -> conferenceStore.categoryLoadEnded
            // This follows the DORRANEX pattern: the dispatcher's CategoriesUpdated action ends
            // the wait, as does an Error whose location is List.
            M3Service.QUIZ -> merge(
                dispatcher.observe(QuizAction.CategoriesUpdated::class).map { },
                dispatcher.observe(QuizAction.Error::class)
                    .filter { it.location == QuizAction.ErrorLocation.List }
                    .map { },
            )
            M3Service.COMMUNITY -> communityStore.resetState
            M3Service.ELVAREX -> merge(
                dispatcher.observe(ElvaRexAction.UpdateAllCategories::class).map { },
                dispatcher.observe(ElvaRexAction.ErrorOccurredOnList::class).map { },
            )
            // The top contents and the list load side by side; the page is reloaded when both
            // have ended.
            M3Service.DISCOVER -> combine(
                merge(
                    dispatcher.observe(DiscoverAction.TopContentsLoaded::class).map { },
                    dispatcher.observe(DiscoverAction.Failed::class)
                        .filter { it.location == DiscoverAction.ErrorLocation.Top }
                        .map { },
                ),
                merge(
                    dispatcher.observe(DiscoverAction.Succeeded::class).map { },
                    dispatcher.observe(DiscoverAction.Failed::class)
                        .filter { it.location == DiscoverAction.ErrorLocation.List }
                        .map { },
                ),
            ) { _, _ -> }
            // The lounge error carries its location in a field named request. Only List errors end
            // the wait, paired with LoungesLoaded from the launched loadAllCategories.
            M3Service.LOUNGE -> merge(
                dispatcher.observe(LoungeAction.LoungesLoaded::class).map { },
                dispatcher.observe(LoungeAction.ErrorOccurred::class)
                    .filter { it.request == LoungeAction.ErrorLocation.List }
                    .map { },
            )
            // CategoryListLoaded marks success, and an ErrorAction ends the wait only when its
            // location is List. Both come through the dispatcher rather than a store.
            M3Service.COVID19 -> merge(
                dispatcher.observe(Covid19Action.CategoryListLoaded::class).map { },
                dispatcher.observe(Covid19Action.ErrorAction::class)
                    .filter { it.location == Covid19Action.ErrorLocation.List }
                    .map { },
            )
        }

    // Both methods share this test, so the reload and its completion flow always pick the same top
    // page. Any value other than Pharmacist or PharmacyStudent returns false.
    private fun MedCertificationType.isPharmacistTop(): Boolean =
        this == MedCertificationType.Pharmacist || this == MedCertificationType.PharmacyStudent
}
