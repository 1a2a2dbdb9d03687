/*
 * Reloads the contents screen by fetching data from many repositories and dispatching each result
 * as an action through the inherited execute. updateAllServices runs a fixed sequence: a refresh
 * action, the user fetch, the service list fetch, and then one parallel batch of loads. That batch
 * covers per-service reloads, customize areas, banners, bottom navigation, zero banners and the
 * daily mission, and a detached tooltip refresh follows it. The companion computes which display
 * sites the batch requests, from the permitted services and the user's certification type. The
 * other public methods each launch a short coroutine that fetches modal contents or dispatches a
 * single action.
 */
package com.m3.app.android.domain.contents

import app.domain.Clock2
import app.domain.MedCertificationType
import app.result.Action
import app.result.DispatchingUseCase
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.dailymission.DailyMissionRepository
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.service.ServiceAction
import com.m3.app.android.domain.service.ServiceRepository
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerRepository
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerRepository
import com.m3.app.android.domain.user.UserAction
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.domain.telvanor.TelvanorRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import com.m3.app.android.domain.bottomnavigation.BottomNavigationAction
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaAction
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.dailymission.DailyMissionAction
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerAction
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerAction
import com.m3.app.android.domain.user.User
import dailymission.DailyMissionUnavailableItem
import logging.AppLog

/**
 * Every public method returns at once and does its work in a launched coroutine. Results reach the
 * rest of the app only as dispatched actions, never as return values.
 */
class ContentsActionCreator(
    dispatcher: Dispatcher,
    private val clock: Clock2,
    private val bottomNavigationRepository: ItemFetcher,
    private val contentsRepository: ReloadTimeStore,
    private val customizeAreaRepository: CustomizeAreaRepository,
    private val dailyMissionRepository: DailyMissionRepository,
    private val modalContentRepository: ModalContentFetcher,
    private val torveNorRepository: TorveNorRepository,
    private val serviceRepository: ServiceRepository,
    private val unansweredZeroBannerRepository: UnansweredZeroBannerRepository,
    private val unreadZeroBannerRepository: UnreadZeroBannerRepository,
    private val userRepository: UserRepository,
    private val telvanorRepository: TelvanorRepository,
    private val m3ServiceReloadingExecutor: ContentsStoreHub,
) : DispatchingUseCase<Action>(dispatcher) {

    /**
     * Every launch in this class goes through GlobalScope. Nothing in this class cancels that
     * work, so it can outlive the caller that started it.
     */
    private val coroutineScope = GlobalScope

    /**
     * コンテンツエリアを再読み込みします。
     *
     * ユーザーと利用可能なサービスを取得したうえで、サービスごとの読み込みと各エリアの読み込みを並列に行います。
     */
    fun updateAllServices() {
        // Each call starts its own run, and nothing here coordinates two overlapping calls, so
        // both dispatch their own full set of actions.
        coroutineScope.launch {
            execute(ServiceAction.Refresh)

            // ユーザーと利用可能なサービスを順に取得します。
            val user = try {
                // A failed result is routed to the catch below through getOrThrow. Only
                // AppException is caught there, so any other exception ends this coroutine without
                // an error action.
                val user = userRepository.fetchUser(false).getOrThrow()

                // The fresh user is dispatched before the services are fetched, so listeners
                // receive it even if the service fetch then fails.
                execute(UserAction.Event.Update(user))

                user
            } catch (e: AppException) {
                // A user fetch failure is reported under the SelectionList location, just like
                // a services failure, so both show up as the same error to whoever handles it.
                execute(ServiceAction.Error(e, ServiceAction.ErrorLocation.SelectionList))

                // Returning here skips everything after it. That includes LoadsFinished and the
                // tooltip refresh, because the try/finally below has not been entered yet.
                return@launch
            }

            val permittedServices = try {
                val services = serviceRepository.fetchServices().getOrThrow().toList()

                execute(ServiceAction.SelectionChanged(services, user.medCertificationType))

                services
            } catch (e: AppException) {
                execute(ServiceAction.Error(e, ServiceAction.ErrorLocation.SelectionList))

                // This is the same early exit as for the user: a failed service fetch means no
                // ReloadAction, no LoadsFinished and no tooltip refresh.
                return@launch
            }

            // ReloadAction is dispatched only after both the user and the service list are known.
            // It marks the start of the parallel batch, whose end is marked by LoadsFinished.
            execute(ContentsAction.ReloadAction)

            try {
                // This structured scope waits for every child. If one child throws, its siblings
                // are cancelled and the exception leaves the scope, reaching the catch below when
                // it is an AppException.
                coroutineScope {
                // Each entry is started by async as it is added, so the per-service reloads are
                // already running while the site sets below are still being computed. Typing the
                // list as Deferred<Any> lets every load share one list.
                val asyncItems = buildList<Deferred<Any>> {
                    // This adds one reload per permitted service, so an empty service list adds
                    // none. For example, three permitted services give three entries here plus the
                    // seven loads added after them, ten in all.
                    addAll(
                        permittedServices.map { service ->
                            async { serviceLoadDeferredList(service, user) }
                        },
                    )

                    // Sites are resolved only from the services fetched above, so a service
                    // missing from permittedServices never contributes sites, even when it has a
                    // table entry.
                    val customizeAreaSites =
                        resolveCustomizeAreaSites(permittedServices, user.medCertificationType)

                    add(
                        async {
                            updateAllServicesCustomizeAreas(customizeAreaSites)
                        },
                    )

                    val inHouseBannerSites =
                        resolveInHouseBannerSites(permittedServices, user.medCertificationType)

                    add(
                        async {
                            inHouseBannersDeferred(inHouseBannerSites)
                        },
                    )

                    val mtBannerSites = resolveMtBannerSites(permittedServices, user.medCertificationType)

                    add(
                        async {
                            mtBannersDeferred(mtBannerSites)
                        },
                    )

                    // These loads need no site resolution. The daily mission load checks by itself
                    // whether the user qualifies.
                    add(async { updateAllServicesBottomNavigation() })

                    add(async { unansweredZeroBannerDeferred() })
                    add(async { unreadZeroBannerDeferred() })
                    add(async { updateAllServicesDailyMission(user) })
                }

                // awaitAll returns once every load has finished, or throws as soon as any one of
                // them fails.
                asyncItems.awaitAll()
                }

                // The reload time is recorded only when every parallel load succeeded. A failed
                // batch leaves the previous value in place.
                contentsRepository.reloadTime = clock.now()
            } catch (e: AppException) {
                execute(ContentsAction.LoadFailed(e))
            } finally {
                // LoadsFinished is dispatched whether the batch succeeded or failed, but not after
                // the early returns above.
                execute(ContentsAction.LoadsFinished)
            }

            // This is launched on the outer scope, not inside the finished block, so it is not
            // awaited. It runs after LoadsFinished whether or not the batch failed.
            coroutineScope.launch {
                refreshTooltip()
            }
        }
    }

    /**
     * Fetches both modal sites concurrently and dispatches them in priority order, the launch
     * modal first and then the lower-priority one. A failed fetch is dropped. For example, a
     * failed launch modal with a successful lower-priority one gives a one-element list, and two
     * failures give an empty list.
     */
    fun loadModalContents() {
        coroutineScope.launch {
            val launchModal = async { modalContentRepository.fetchModalContent(ModalContentDisplaySite.Modal) }
            val lowerPriorityModal = async {
                modalContentRepository.fetchModalContent(ModalContentDisplaySite.ModalLowerPriority)
            }

            val modals = listOfNotNull(
                launchModal.await().getOrNull(),
                lowerPriorityModal.await().getOrNull(),
            )

            execute(ContentsAction.ModalsChanged(modals))
        }
    }

    /**
     * The action is dispatched from a new coroutine, so this call returns before the action is
     * handled.
     */
    fun finishActivities() {
        coroutineScope.launch { execute(ContentsAction.FinishActivities) }
    }

    fun clearModalContents() {
        coroutineScope.launch {
            // Passing null to ModalsChanged is how this method differs from loadModalContents,
            // which always passes a list, even an empty one.
            execute(ContentsAction.ModalsChanged(null))
        }
    }

    /**
     * notify is forwarded as scrollToTop and tab as categoryId.
     */
    fun switchTab(
        service: M3Service,
        tab: Int? = null,
        notify: Boolean = false,
    ) {
        // A null tab is passed through as no category.
        coroutineScope.launch {
            execute(ContentsAction.ClickAction(service = service, categoryId = tab, scrollToTop = notify))
        }
    }

    /**
     * サービスの再読み込みを開始し、その完了を待つ。
     */
    private suspend fun serviceLoadDeferredList(service: M3Service, user: User) = coroutineScope {
        // The same certification type keys both the completion flow and the category update, so
        // the wait matches the reload this call starts.
        val medCertificationType = user.medCertificationType

        // The wait subscribes to the completion flow before the reload starts, so a completion
        // signal sent at once is not missed: an unconfined collector runs up to its subscription
        // before launch returns. If the flow never emits, this call never returns.
        val completed = launch(Dispatchers.Unconfined) {
            // 最初の完了通知を受け取るまで待つ
            m3ServiceReloadingExecutor.getReloadingCompletedFlow(service, medCertificationType).take(1).collect()
        }
        // The reload starts only after the collector above has subscribed. join then suspends
        // until that collector receives its first completion.
        m3ServiceReloadingExecutor.updateAllCategories(service, medCertificationType)
        completed.join()
    }

    /**
     * すべての対象領域のカスタマイズエリア情報を取得・更新する。
     *
     * Failure is dropped silently by getOrNull, so no action is dispatched and nothing is logged.
     */
    private suspend fun updateAllServicesCustomizeAreas(customizeAreaDisplaySites: Set<CustomizeAreaDisplaySite>) {
        // All requested sites go out in one request. Each returned site then gets its own
        // UpdateCustomizeAreas action.
        customizeAreaRepository
            .fetchCustomizeAreas(
                displaySites = customizeAreaDisplaySites.toList(),
                from = "contentsDownload",
            )
            .getOrNull()
            ?.forEach { (displaySite, customizeAreas) ->
                execute(
                    CustomizeAreaAction.UpdateCustomizeAreas(
                        displaySite = displaySite,
                        customizeAreas = customizeAreas,
                    ),
                )
            }
    }

    /**
     * 自社案内バナーを表示箇所ごとに取得し、更新する。
     */
    private suspend fun inHouseBannersDeferred(inHouseBannerDisplaySites: Set<InHouseBannerDisplaySite>) {
        // This follows the customize area pattern: one request for all sites, one
        // UpdateInHouseBanners per returned site, and nothing dispatched on failure. Every
        // certification and common in-house set is empty, so the request is empty when no
        // permitted service has an in-house banner entry.
        customizeAreaRepository.fetchInHouseBanners(
            displaySites = inHouseBannerDisplaySites.toList(),
            from = "contentsDownload",
        )
            .getOrNull()
            ?.forEach { (displaySite, inHouseBanners) ->
                execute(
                    CustomizeAreaAction.UpdateInHouseBanners(
                        displaySite = displaySite,
                        inHouseBanners = inHouseBanners,
                    ),
                )
            }
    }

    /**
     * MTバナーを表示箇所ごとに取得し、更新する。
     */
    private suspend fun mtBannersDeferred(mtBannerDisplaySites: Set<MtBannerDisplaySite>) {
        // The same pattern applies to MT banners. The request is never empty, because the common
        // set always adds the Top site.
        customizeAreaRepository.fetchMtBanners(
            displaySites = mtBannerDisplaySites.toList(),
            from = "contentsDownload",
        )
            .getOrNull()
            ?.forEach { (displaySite, mtBanners) ->
                execute(
                    CustomizeAreaAction.UpdateMtBanners(
                        displaySite = displaySite,
                        mtBanners = mtBanners,
                    ),
                )
            }
    }

    /**
     * ボトムナビゲーション情報を取得・更新する。
     */
    private suspend fun updateAllServicesBottomNavigation() {
        // A failure is only logged and nothing is thrown here, so a bottom navigation error does
        // not end the parallel batch.
        when (val result = bottomNavigationRepository.fetch()) {
            is Result.Success -> execute(BottomNavigationAction.UpdateItem(result.value))
            is Result.Failure -> AppLog.error(result.cause)
        }
    }

    /**
     * 未回答ゼロバナーの状態を取得して更新する。取得できなかった場合は null で更新する。
     */
    private suspend fun unansweredZeroBannerDeferred() {
        // Unlike the banner loads, this always dispatches: a failed fetch still sends an update,
        // with null.
        val uncompletedUnansweredZeroBanner: UncompletedUnansweredZeroBanner? =
            unansweredZeroBannerRepository.getUnansweredZeroBannerStatus().getOrNull()
        execute(
            UnansweredZeroBannerAction.UpdateUnansweredZeroBannerStatus(
                uncompletedUnansweredZeroBanner = uncompletedUnansweredZeroBanner,
            ),
        )
    }

    /**
     * 未読ゼロバナーの状態を取得して更新する。取得できなかった場合は null で更新する。
     */
    private suspend fun unreadZeroBannerDeferred() {
        // The same rule as the unanswered banner: a failure still dispatches an update carrying
        // null.
        val uncompletedUnreadZeroBanner: UncompletedUnreadZeroBanner? =
            unreadZeroBannerRepository.getUnreadZeroBannerStatus().getOrNull()
        execute(
            UnreadZeroBannerAction.UpdateUnreadZeroBannerStatus(
                uncompletedUnreadZeroBanner = uncompletedUnreadZeroBanner,
            ),
        )
    }

    /**
     * 医師会員に対してデイリーミッション情報を取得・更新する。
     */
    private suspend fun updateAllServicesDailyMission(user: User) {
        // Users who are not doctors get no daily mission action at all, not even the unavailable
        // item.
        if (user.medCertificationType !is MedCertificationType.Doctor) {
            return
        }
        // NotFound is treated as a normal empty state and becomes DailyMissionUnavailableItem. Any
        // other failure is dispatched as an error at the LoadItem location.
        when (val result = dailyMissionRepository.loadItem()) {
            is Result.Success -> execute(DailyMissionAction.ItemLoaded(result.value))

            is Result.Failure -> when (result.cause) {
                is AppException.Api.NotFound -> execute(DailyMissionAction.ItemLoaded(DailyMissionUnavailableItem))

                else -> execute(
                    DailyMissionAction.Error(
                        exception = result.cause,
                        location = DailyMissionAction.ErrorLocation.LoadItem,
                    ),
                )
            }
        }
    }

    /**
     * WebConツールチップをサーバーから再取得する。
     *
     * ツールチップを取得できなかった場合はログインボーナスを取得し、
     * 本日未獲得であれば [ContentsAction.LoginBonusPending] を発行する。
     */
    private suspend fun refreshTooltip() {
        // ツールチップ取得（成功時はここで終了し、失敗時のみログインボーナス再取得へ進む）
        when (val result = telvanorRepository.getTooltip()) {
            is Result.Success -> {
                // A successful tooltip refresh is dispatched as a TooltipRefreshed carrying the
                // tooltip value.
                execute(ContentsAction.TooltipRefreshed(tooltip = result.value))
                return
            }
            is Result.Failure -> AppLog.error(result.cause)
        }

        // ログインボーナスを再取得し、本日未獲得の場合のみ LoginBonusPending を発行する。
        // 取得失敗時はログのみ残す。
        when (val bonusResult = torveNorRepository.fetchItem()) {
            is Result.Success -> bonusResult.value?.let { item ->
                if (item is NotEmptyTorveNorItem && !item.isClearedToday) {
                    // Nothing is dispatched for a null value, an item of another type, or an item
                    // already cleared today.
                    execute(ContentsAction.LoginBonusPending)
                }
            }
            is Result.Failure -> AppLog.error(bonusResult.cause)
        }
    }

    /**
     * The resolve functions are plain lookups over fixed tables. Each call combines the
     * per-service tables with a per-certification set and a common set, and builds a new set with
     * plus, leaving these shared sets unchanged.
     */
    companion object {
        /**
         * @see pharmacistTopDefaultSites
         */
        private fun resolveCustomizeAreaSites(
            permittedServices: List<M3Service>,
            medCertificationType: MedCertificationType,
        ): Set<CustomizeAreaDisplaySite> {
            // For each M3Service entry, its sites are taken from the map only when the service is
            // permitted. A service with no map entry adds nothing. For example, if CAREER and
            // TELVANOR are permitted, this yields the two Career sites plus the three Telvanor sites.
            // The filter runs on the sites, but its condition depends only on the service, so a
            // service's sites are either all kept or all dropped.
            val resolved = M3Service.entries
                .flatMap { service ->
                    serviceCustomizeAreaSitesMap[service]
                        ?.filter { permittedServices.contains(service) }
                        ?: emptySet()
                }
                .toHashSet()

            // The when is exhaustive over the certification types, so any new type must be handled
            // here. Doctor and Other share the empty default set. Pharmacist and PharmacyStudent
            // use two separate sets that hold the same three PharmacistTop sites, so editing one
            // leaves the other unchanged.
            val medCertificationSites = when (medCertificationType) {
                MedCertificationType.Doctor -> defaultCustomizeAreaSites
                MedCertificationType.Pharmacist -> pharmacistTopDefaultSites
                MedCertificationType.PharmacyStudent -> pharmacistTopCustomizeAreaSites
                is MedCertificationType.Other -> defaultCustomizeAreaSites
            }

            // Set union removes duplicates. For example, a pharmacist with only ENQUETE permitted
            // gets Enquete, the three PharmacistTop sites and the three common sites, seven in
            // all.
            return resolved + medCertificationSites + commonCustomizeAreaSites
        }

        /**
         * @see serviceInHouseBannerSitesMap
         */
        private fun resolveInHouseBannerSites(
            permittedServices: List<M3Service>,
            medCertificationType: MedCertificationType,
        ): Set<InHouseBannerDisplaySite> {
            // This uses the same selection rule as the customize area sites, with the in-house
            // banner table. For example, permitting CAREER and M2PLUS gives CareerTopBanner,
            // M2PlusTop and TopM2Plus.
            val resolved = M3Service.entries
                .flatMap { service ->
                    serviceInHouseBannerSitesMap[service]
                        ?.filter { permittedServices.contains(service) }
                        ?: emptySet()
                }
                .toHashSet()

            // All three certification sets here are empty, so only the permitted services decide
            // the result.
            val medCertificationSites = when (medCertificationType) {
                MedCertificationType.Doctor -> defaultInHouseBannerSites
                MedCertificationType.Pharmacist -> pharmacistInHouseBannerSites
                MedCertificationType.PharmacyStudent -> pharmacyStudentInHouseBannerSites
                is MedCertificationType.Other -> defaultInHouseBannerSites
            }

            // The common set is empty as well, so when no mapped service is permitted the result
            // is an empty set.
            return resolved + medCertificationSites + commonInHouseBannerSites
        }

        /**
         * @see serviceMtBannerSitesMap
         */
        private fun resolveMtBannerSites(
            permittedServices: List<M3Service>,
            medCertificationType: MedCertificationType,
        ): Set<MtBannerDisplaySite> {
            // This is the same per-service selection as the other two resolvers, with the MT
            // banner table.
            val resolved = M3Service.entries
                .flatMap { service ->
                    serviceMtBannerSitesMap[service]
                        ?.filter { permittedServices.contains(service) }
                        ?: emptySet()
                }
                .toHashSet()

            val medCertificationSites = when (medCertificationType) {
                MedCertificationType.Doctor -> defaultMtBannerSites
                MedCertificationType.Pharmacist -> pharmacistMtBannerSites
                MedCertificationType.PharmacyStudent -> pharmacyStudentMtBannerSites
                is MedCertificationType.Other -> defaultMtBannerSites
            }

            // For example, a doctor with NEWS permitted gets NewsTop plus the common Top site.
            return resolved + medCertificationSites + commonMtBannerSites
        }

        /**
         * These three sites are added for every user, regardless of services or certification
         * type.
         */
        private val commonCustomizeAreaSites = hashSetOf(
            CustomizeAreaDisplaySite.DrawerNavigation,
            CustomizeAreaDisplaySite.Nonprofit,
            CustomizeAreaDisplaySite.Top,
        )

        /**
         * This set is empty, so no in-house banner site is added for every user.
         */
        private val commonInHouseBannerSites = hashSetOf<InHouseBannerDisplaySite>()

        /**
         * Top is the only MT banner site that every user receives.
         */
        private val commonMtBannerSites = hashSetOf<MtBannerDisplaySite>(MtBannerDisplaySite.Top)

        /**
         * This set is empty, so Doctor and Other users get no customize area sites beyond their
         * services and the common set.
         */
        private val defaultCustomizeAreaSites = hashSetOf<CustomizeAreaDisplaySite>()

        /**
         * Used for Pharmacist users.
         */
        private val pharmacistTopDefaultSites = hashSetOf(
            CustomizeAreaDisplaySite.PharmacistTop,
            CustomizeAreaDisplaySite.PharmacistTopDailyNewsTop10,
            CustomizeAreaDisplaySite.PharmacistTopPickup,
        )
        /**
         * Used for PharmacyStudent users. It holds the same sites as the pharmacist set above, but
         * as a separate set.
         */
        private val pharmacistTopCustomizeAreaSites = hashSetOf(
            CustomizeAreaDisplaySite.PharmacistTop,
            CustomizeAreaDisplaySite.PharmacistTopDailyNewsTop10,
            CustomizeAreaDisplaySite.PharmacistTopPickup,
        )

        /**
         * This set is empty, as are the other in-house and MT banner certification sets below, so
         * those lookups add no sites.
         */
        private val defaultInHouseBannerSites = hashSetOf<InHouseBannerDisplaySite>()

        private val pharmacistInHouseBannerSites = hashSetOf<InHouseBannerDisplaySite>()

        private val pharmacyStudentInHouseBannerSites = hashSetOf<InHouseBannerDisplaySite>()

        private val defaultMtBannerSites = hashSetOf<MtBannerDisplaySite>()

        private val pharmacistMtBannerSites = hashSetOf<MtBannerDisplaySite>()

        private val pharmacyStudentMtBannerSites = hashSetOf<MtBannerDisplaySite>()

        /**
         * A service without an entry here, such as NEWS, adds no customize area sites.
         * PHARMACIST_CAREER has the largest entry, with eight sites.
         */
        private val serviceCustomizeAreaSitesMap = hashMapOf<M3Service, HashSet<CustomizeAreaDisplaySite>>(
            M3Service.CAREER to hashSetOf(
                CustomizeAreaDisplaySite.CareerTopConsultant,
                CustomizeAreaDisplaySite.CareerTopPartner,
            ),
            M3Service.CERTIFIED_PHARMACIST to hashSetOf(
                CustomizeAreaDisplaySite.JalbeTecLimited,
            ),
            M3Service.DISCOVER to hashSetOf(
                CustomizeAreaDisplaySite.DiscoverTop,
                CustomizeAreaDisplaySite.DiscoverMiddle,
            ),
            M3Service.ENQUETE to hashSetOf(
                CustomizeAreaDisplaySite.Enquete,
            ),
            M3Service.DORRANEX to hashSetOf(
                CustomizeAreaDisplaySite.DorranexCampaignCategory,
                CustomizeAreaDisplaySite.DorranexM3Category,
            ),
            M3Service.ONE_POINT_DETAIL to hashSetOf(
                CustomizeAreaDisplaySite.OnePointDetailCampaignCategory,
            ),
            M3Service.PHARMACIST_CAREER to hashSetOf(
                CustomizeAreaDisplaySite.ValvaRoTop1,
                CustomizeAreaDisplaySite.ValvaRoTop2,
                CustomizeAreaDisplaySite.ValvaRoTop3,
                CustomizeAreaDisplaySite.ValvaRoTopBanner1,
                CustomizeAreaDisplaySite.ValvaRoTopBanner2,
                CustomizeAreaDisplaySite.ValvaRoTopBanner3,
                CustomizeAreaDisplaySite.ValvaRoTopBottom,
                CustomizeAreaDisplaySite.ValvaRoTopMiddle,
            ),
            M3Service.PHARMACIST_COLUMN to hashSetOf(
                CustomizeAreaDisplaySite.PharmacistTopMitaRo,
            ),
            M3Service.TELVANOR to hashSetOf(
                CustomizeAreaDisplaySite.TelvanorTop,
                CustomizeAreaDisplaySite.TelvanorTopAnnounce,
                CustomizeAreaDisplaySite.TelvanorTopCampaign,
            ),
        )

        /**
         * M2PLUS is the only service with two in-house banner sites. Every other entry maps to
         * exactly one site.
         */
        private val serviceInHouseBannerSitesMap = hashMapOf<M3Service, HashSet<InHouseBannerDisplaySite>>(
            M3Service.CAREER to hashSetOf(InHouseBannerDisplaySite.CareerTopBanner),
            M3Service.CERTIFIED_PHARMACIST to hashSetOf(InHouseBannerDisplaySite.JalbeTecTop),
            M3Service.CHIKEN to hashSetOf(InHouseBannerDisplaySite.ChikenTop),
            M3Service.CLINIC to hashSetOf(InHouseBannerDisplaySite.ClinicTop),
            M3Service.COMMUNITY to hashSetOf(InHouseBannerDisplaySite.CommunityTop),
            M3Service.CONFERENCE to hashSetOf(InHouseBannerDisplaySite.ConferenceTop),
            M3Service.IXNENIX to hashSetOf(InHouseBannerDisplaySite.IxnenixTop),
            M3Service.M2PLUS to hashSetOf(
                InHouseBannerDisplaySite.M2PlusTop,
                InHouseBannerDisplaySite.TopM2Plus,
            ),
            M3Service.MEDICAL_AI to hashSetOf(InHouseBannerDisplaySite.ElraVelTop),
            M3Service.ELVAREX to hashSetOf(InHouseBannerDisplaySite.ElvaRexTop),
            M3Service.PHARMACIST_COMMUNITY to hashSetOf(InHouseBannerDisplaySite.PharmacistCommunityTop),
            M3Service.PHARMA_STYLE to hashSetOf(InHouseBannerDisplaySite.PrivoZaTop),
            M3Service.QUIZ to hashSetOf(InHouseBannerDisplaySite.QuizTop),
            M3Service.SELECT to hashSetOf(InHouseBannerDisplaySite.SelectTop),
            M3Service.TELVANOR to hashSetOf(InHouseBannerDisplaySite.TelvanorRecommendedConference),
        )

        /**
         * Only these three services map to MT banner sites, one site each.
         */
        private val serviceMtBannerSitesMap = hashMapOf<M3Service, HashSet<MtBannerDisplaySite>>(
            M3Service.CLINICAL_DIGEST to hashSetOf(MtBannerDisplaySite.BraviRoTop),
            M3Service.LIFESTYLE to hashSetOf(MtBannerDisplaySite.LifestyleTop),
            M3Service.NEWS to hashSetOf(MtBannerDisplaySite.NewsTop),
        )
    }
}
