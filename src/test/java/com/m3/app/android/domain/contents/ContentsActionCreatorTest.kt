/*
 * Tests ContentsActionCreator's full reload and tab switch against repositories built as proxies
 * that return fixed values by method name. On a successful user fetch, the reload must dispatch
 * Refresh first and include the selection. A ReloadAction must come before LoadsFinished, with the
 * daily mission item between them, and the clock's time must be recorded through the reload-time
 * store. On a failed user fetch, only Refresh and an error may be dispatched and no time is
 * recorded. The tab-switch test checks that the request arrives on ContentsStore.selectRequests.
 */
package com.m3.app.android.domain.contents

import app.domain.Clock2
import app.domain.MedCertificationType
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dailymission.DailyMissionAction
import com.m3.app.android.domain.service.ServiceAction
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.util.Dispatcher
import dailymission.DailyMissionUnavailableItem
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sun.misc.Unsafe
import tooltip.Tooltip

class ContentsActionCreatorTest {

    /**
     * A repository answering the named methods with the given values (suspend ones included: the
     * value is returned at once); any other call fails the test.
     */
    private inline fun <reified T : Any> answering(vararg answers: Pair<String, Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            require(method.name in map) { "unexpected call ${method.name}" }
            map[method.name]
        } as T
    }

    /** No service is permitted below, so the hub's stores are never read. */
    private val hub = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        // allocateInstance creates the hub without running a constructor, so every field it has
        // holds null.
        it.isAccessible = true
        (it.get(null) as Unsafe).allocateInstance(ContentsStoreHub::class.java) as ContentsStoreHub
    }

    private val doctor = User(
        systemCode = 1,
        name = "Doctor",
        honorific = "",
        m3Point = Point.M3Point(0),
        medCertificationType = MedCertificationType.Doctor,
        activityPoint = Point.ActionPoint(0),
        email = "doctor@example.com",
        birthday = LocalDate.of(1980, 1, 1),
    )
    private val now = ZonedDateTime.parse("2026-12-13T07:00:00Z")
    /**
     * The reload time starts unset, and reading it through the property before a write throws. The
     * tests read the backing value instead, to see whether anything was written.
     */
    private val reloadTime = object : ReloadTimeStore {
        var value: ZonedDateTime? = null
        override var reloadTime: ZonedDateTime
            get() = value!!
            set(v) { value = v }
    }

    /**
     * Only the user result differs between tests. modalContentRepository and torveNorRepository
     * answer nothing, so any call to them fails the test.
     */
    private fun creator(dispatcher: Dispatcher, user: Result<User>) = ContentsActionCreator(
        dispatcher = dispatcher,
        clock = object : Clock2 { override fun now() = now },
        bottomNavigationRepository = answering("fetch" to Result.Failure<Any>(AppException.Network())),
        contentsRepository = reloadTime,
        customizeAreaRepository = answering(
            "fetchCustomizeAreas" to Result.Success(emptyMap<Any, Any>()),
            "fetchInHouseBanners" to Result.Failure<Any>(AppException.Network()),
            "fetchMtBanners" to Result.Success(emptyMap<Any, Any>()),
        ),
        dailyMissionRepository = answering("loadItem" to Result.Failure<Any>(AppException.Api.NotFound(null))),
        modalContentRepository = answering(),
        torveNorRepository = answering(),
        serviceRepository = answering("fetchServices" to Result.Success(emptySet<M3Service>())),
        unansweredZeroBannerRepository = answering("getUnansweredZeroBannerStatus" to Result.Failure<Any>(AppException.Network())),
        unreadZeroBannerRepository = answering("getUnreadZeroBannerStatus" to Result.Success(null)),
        userRepository = answering("fetchUser" to user),
        telvanorRepository = answering("getTooltip" to Result.Success(Tooltip("New"))),
        m3ServiceReloadingExecutor = hub,
    )

    @Test
    fun aFullReloadRunsEveryLoadBetweenReloadAndCategorySelectAndRecordsTheTime() = runBlocking {
        val dispatcher = Dispatcher()
        // The collector is subscribed before the reload and stops at the first TooltipRefreshed.
        // takeWhile leaves that action out of the list.
        val actions = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { dispatcher.events.takeWhile { it !is ContentsAction.TooltipRefreshed }.toList() }
        }
        creator(dispatcher, Result.Success(doctor)).updateAllServices()
        val dispatched: List<Action> = actions.await()

        // Refresh must be the very first action dispatched.
        assertEquals(ServiceAction.Refresh, dispatched.first())
        assertTrue(ServiceAction.SelectionChanged(emptyList(), MedCertificationType.Doctor) in dispatched)
        val reload = dispatched.indexOf(ContentsAction.ReloadAction)
        val end = dispatched.indexOf(ContentsAction.LoadsFinished)
        // indexOf gives -1 for a missing action, so this range check requires both actions to be
        // present and ReloadAction to come first.
        assertTrue(reload in 0 until end)
        // A doctor's daily mission that is not found is stored as unavailable, not as an error.
        assertTrue(dispatched.indexOf(DailyMissionAction.ItemLoaded(DailyMissionUnavailableItem)) in reload until end)
        // The clock is fixed, so the recorded time equals now exactly.
        assertEquals(now, reloadTime.value)
    }

    @Test
    fun aFailedUserFetchIsReportedAndNothingIsReloaded() = runBlocking {
        val dispatcher = Dispatcher()
        val error = AppException.Network()
        val dispatched = mutableListOf<Action>()
        // Collects every dispatched action into the list until it is cancelled.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { dispatcher.events.toList(dispatched) }
        creator(dispatcher, Result.Failure(error)).updateAllServices()

        // Polls until the error appears, then waits 300 ms more so that any action sent after it
        // would also be collected.
        withTimeout(5_000) { while (dispatched.none { it is ServiceAction.Error }) delay(10) }
        delay(300)
        collecting.cancel()
        // The list must be exactly these two actions, so nothing from the reload was dispatched.
        assertEquals(listOf(ServiceAction.Refresh, ServiceAction.Error(error, ServiceAction.ErrorLocation.SelectionList)), dispatched)
        // value stays null because reloadTime was never set.
        assertEquals(null, reloadTime.value)
    }

    @Test
    fun switchTabBecomesASelectRequestOfTheStore() = runBlocking {
        val dispatcher = Dispatcher()
        val store = ContentsStore(dispatcher)
        // Waits for at least ten collectors, so the switch action is not dispatched before the
        // store listens.
        withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 10 } }

        creator(dispatcher, Result.Success(doctor)).switchTab(M3Service.NEWS, 4, true)

        val request = withTimeout(5_000) { store.selectRequests.first() }
        // The store's request carries the same service, number and flag that were passed to
        // switchTab.
        assertEquals(SwitchCategory(M3Service.NEWS, 4, true), request.content)
    }
}
