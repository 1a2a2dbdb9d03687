/*
 * Holds the service list and the selection as two flows that start at Resource.Loading. Only their
 * internal mutable counterparts can write them, and callers read the read-only StateFlow views.
 * Construction starts the initial load and two dispatcher subscriptions in GlobalScope, so all
 * three run independently of one another and are not tied to any caller's scope. Each
 * ServiceAction and each LogoutComplete event is passed, in arrival order, to its own handler. The
 * companion holds fixed, ordered lists of M3Service values.
 */
package com.m3.app.android.domain.service

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.result.Resource

/**
 * サービス一覧の状態を保持する Store。
 *
 * - 初期化時に `mutableServiceState` を設定し、以降の再取得はアクション/ログアウトで駆動。
 */
class ServiceStore(
    dispatcher: Dispatcher,
    internal val repository: ServiceRepository,
) {
    /**
     * Stays Loading until something writes it. It is internal, so only code in this module can
     * publish a new value, while outside readers get serviceState.
     */
    internal val mutableServiceState = MutableStateFlow<Resource<List<M3Service>>>(Resource.Loading)
    val serviceState: StateFlow<Resource<List<M3Service>>> = mutableServiceState.asStateFlow()

    /**
     * Kept apart from mutableServiceState, so the full list and the selection can each be Loading,
     * loaded or failed on their own.
     */
    internal val mutableSelection = MutableStateFlow<Resource<List<M3Service>>>(Resource.Loading)
    val selection: StateFlow<Resource<List<M3Service>>> = mutableSelection.asStateFlow()

    /**
     * The three coroutines are launched without waiting for one another. An action or a logout may
     * therefore be handled before the initial load has finished, and the order of their writes is
     * not fixed by this block.
     */
    init {
        // 初期ロード
        // The stored list, if any, becomes serviceState; selection is left to the shortcut
        // actions.
        GlobalScope.launch { loadInitialServices() }

        // 再読み込み・選択・並び替え・エラーのアクションを購読
        dispatcher
            .observe(ServiceAction::class)
            .onEach { handleServiceAction(it) }
            .launchIn(GlobalScope)

        // ログアウトで初期化
        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { handleLogoutComplete(it) }
            .launchIn(GlobalScope)
    }

    companion object {
        /**
         * Holds 27 entries. topServices has exactly these same 27 values in another order, so
         * adding or removing a service here must be mirrored there.
         */
        val generalServices =
            listOf(
                M3Service.POINT_CLUB,
                M3Service.LIMITED_TIME,
                M3Service.DISCOVER,
                M3Service.TOP,
                M3Service.DORRANEX,
                M3Service.TELVANOR,
                M3Service.ONE_POINT_DETAIL,
                M3Service.CHIKEN,
                M3Service.MEDICAL_AI,
                M3Service.NEWS,
                M3Service.CLINICAL_DIGEST,
                M3Service.DI_STATION,
                M3Service.LOCAL_MEDICAL_COOPERATION,
                M3Service.IXNENIX,
                M3Service.M3TV,
                M3Service.LOUNGE,
                M3Service.LIFESTYLE,
                M3Service.CONFERENCE,
                M3Service.CLINIC,
                M3Service.SELECT,
                M3Service.M2PLUS,
                M3Service.QUIZ,
                M3Service.OBRIVIO,
                M3Service.COMMUNITY,
                M3Service.ELVAREX,
                M3Service.CAREER,
                M3Service.ENQUETE,
            )

        /**
         * Holds 24 entries, including PHARMACIST_CAREER and PHARMACIST_COMMUNITY, which neither
         * generalServices nor topServices contains.
         */
        val pharmacistServices =
            listOf(
                M3Service.LIMITED_TIME,
                M3Service.TOP,
                M3Service.NEWS,
                M3Service.PHARMACIST_CAREER,
                M3Service.PHARMACIST_COLUMN,
                M3Service.PHARMACIST_COMMUNITY,
                M3Service.SELECT,
                M3Service.POINT_CLUB,
                M3Service.DORRANEX,
                M3Service.ONE_POINT_DETAIL,
                M3Service.TELVANOR,
                M3Service.CLINICAL_DIGEST,
                M3Service.ENQUETE,
                M3Service.DI_STATION,
                M3Service.CERTIFIED_PHARMACIST,
                M3Service.M3TV,
                M3Service.PHARMA_STYLE,
                M3Service.LIFESTYLE,
                M3Service.ELVAREX,
                M3Service.MEDICAL_AI,
                M3Service.CHIKEN,
                M3Service.LOCAL_MEDICAL_COOPERATION,
                M3Service.M2PLUS,
                M3Service.OBRIVIO,
            )

        /**
         * Holds 18 entries in the same relative order as pharmacistServices. It drops
         * PHARMACIST_COMMUNITY, POINT_CLUB, DI_STATION, M3TV, LOCAL_MEDICAL_COOPERATION and
         * OBRIVIO, and puts PHARMACIST_CAREER_FIRST in place of PHARMACIST_CAREER, so 24 − 6 = 18.
         */
        val pharmacistDefaultServices =
            listOf(
                M3Service.LIMITED_TIME,
                M3Service.TOP,
                M3Service.NEWS,
                M3Service.PHARMACIST_CAREER_FIRST,
                M3Service.PHARMACIST_COLUMN,
                M3Service.SELECT,
                M3Service.DORRANEX,
                M3Service.ONE_POINT_DETAIL,
                M3Service.TELVANOR,
                M3Service.CLINICAL_DIGEST,
                M3Service.ENQUETE,
                M3Service.CERTIFIED_PHARMACIST,
                M3Service.PHARMA_STYLE,
                M3Service.LIFESTYLE,
                M3Service.ELVAREX,
                M3Service.MEDICAL_AI,
                M3Service.CHIKEN,
                M3Service.M2PLUS,
            )

        /**
         * Compared with generalServices, TOP comes first, and POINT_CLUB, M2PLUS and LIMITED_TIME
         * are moved to the end.
         */
        val topServices =
            listOf(
                M3Service.TOP,
                M3Service.TELVANOR,
                M3Service.DORRANEX,
                M3Service.ONE_POINT_DETAIL,
                M3Service.DISCOVER,
                M3Service.ENQUETE,
                M3Service.CHIKEN,
                M3Service.MEDICAL_AI,
                M3Service.NEWS,
                M3Service.CLINICAL_DIGEST,
                M3Service.DI_STATION,
                M3Service.LOCAL_MEDICAL_COOPERATION,
                M3Service.IXNENIX,
                M3Service.M3TV,
                M3Service.LOUNGE,
                M3Service.LIFESTYLE,
                M3Service.CONFERENCE,
                M3Service.CLINIC,
                M3Service.SELECT,
                M3Service.QUIZ,
                M3Service.OBRIVIO,
                M3Service.COMMUNITY,
                M3Service.ELVAREX,
                M3Service.CAREER,
                M3Service.POINT_CLUB,
                M3Service.M2PLUS,
                M3Service.LIMITED_TIME,
            )

        // Aliases of the pharmacist lists.
        @JvmField
        val pharmacistServiceList = pharmacistServices

        @JvmField
        val pharmacistDefaultList = pharmacistDefaultServices
    }
}
