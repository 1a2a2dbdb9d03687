/*
 * Supplies the pharmacist top screen with a section that shows job positions from the pharmacist
 * top store plus three customize areas, each observed from its own display site. The constructor
 * starts the three observations on a scope of its own, so they exist before render is first
 * called. render collects the store and the three flows with lifecycle awareness, picks one area
 * per site through RotatingPicker whenever a flow value changes and again on every ON_RESUME, and
 * passes the results with tap and appear callbacks to JobPositionSection. Each tap callback
 * written here logs a TopEopTracker event before it switches tab or opens the search condition
 * screen.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracker
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Constructor parameters declared without val are used only while the fields below are initialised
 * and are not kept as properties.
 */
internal class ValvaRoSection(
    val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    val customizeAreaEventLogger: CustomizeAreaLogger,
    pharmacistTopStore: PharmacistTopStore,
    val commonNavigator: DeepLinkNavigatorImpl,
    val valvaRoNavigator: ValvaRoNavigatorImpl,
    mainCoroutineDispatcher: CoroutineDispatcher
) : TopSection {
    override val key: String = "ValvaRo"

    override val title: String = "ValvaRo"

    /**
     * The job positions of the store.
     */
    private val pharmacistTopSource = pharmacistTopStore.columnState
    /**
     * A fresh Job combined with the main dispatcher gives the section a scope separate from
     * composition, so the three observations below are set up once per section instance rather
     * than on every recomposition.
     */
    private val scope = CoroutineScope(Job() + mainCoroutineDispatcher)
    /**
     * Each display site is observed on its own; render reduces each resulting state to a single
     * chosen area.
     */
    private val valvaRoTop1State =
        customizeAreaStore.observeCustomizeArea(displaySite = CustomizeAreaDisplaySite.ValvaRoTop1, coroutineScope = scope)
    private val valvaRoTop2State =
        customizeAreaStore.observeCustomizeArea(displaySite = CustomizeAreaDisplaySite.ValvaRoTop2, coroutineScope = scope)
    private val valvaRoTop3State =
        customizeAreaStore.observeCustomizeArea(displaySite = CustomizeAreaDisplaySite.ValvaRoTop3, coroutineScope = scope)

    /**
     * This is always true, so the section is shown even when there are no job positions.
     */
    @Composable
    override fun hasItems(): Boolean = true

    @Composable
    override fun render() {
        // セクションが画面外に出ても破棄されないようにピン留めする
        val pinnableContainer = LocalPinnableContainer.current
        // Keying on the container re-pins when the container changes, and onDispose releases the
        // handle so the pin does not outlive the effect; a null container leaves nothing to pin or
        // release.
        DisposableEffect(pinnableContainer) {
            val pinnedHandle = pinnableContainer?.pin()
            onDispose { pinnedHandle?.release() }
        }
        val context = LocalContext.current
        // The list starts empty until the store has job positions, so the header message is
        // hidden at first.
        val jobPositions by pharmacistTopSource.collectAsStateWithLifecycle()

        // 表示中のカスタマイズエリアを保持する
        var valvaRoTop1Store by remember { mutableStateOf<CustomizeArea?>(null) }
        var valvaRoTop2Store by remember { mutableStateOf<CustomizeArea?>(null) }
        var valvaRoTop3Store by remember { mutableStateOf<CustomizeArea?>(null) }

        // collect 開始する
        val valvaRoTop1Flow = valvaRoTop1State.collectAsStateWithLifecycle()
        val valvaRoTop2Flow = valvaRoTop2State.collectAsStateWithLifecycle()
        val valvaRoTop3Flow = valvaRoTop3State.collectAsStateWithLifecycle()

        // Keyed on the collected value, so a new pick happens only when that value changes, not on
        // every recomposition; until the first pick the remembered area stays null.
        LaunchedEffect(valvaRoTop1Flow.value) {
            valvaRoTop1Store = RotatingPicker.nextItem(valvaRoTop1Flow.value)
        }
        LaunchedEffect(valvaRoTop2Flow.value) {
            valvaRoTop2Store = RotatingPicker.nextItem(valvaRoTop2Flow.value)
        }
        LaunchedEffect(valvaRoTop3Flow.value) {
            valvaRoTop3Store = RotatingPicker.nextItem(valvaRoTop3Flow.value)
        }

        // 画面復帰時に表示するカスタマイズエリアを選び直す
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the lifecycle so the observer moves with the owner if it changes; removing it
        // in onDispose stops an observer that is no longer needed from writing to this state.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The State objects are captured rather than their values, so .value here
                    // reads the latest collected list at the moment of resume, not the list seen
                    // when the observer was added.
                    valvaRoTop1Store = RotatingPicker.nextItem(valvaRoTop1Flow.value)
                    valvaRoTop2Store = RotatingPicker.nextItem(valvaRoTop2Flow.value)
                    valvaRoTop3Store = RotatingPicker.nextItem(valvaRoTop3Flow.value)
                }
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }

        // Sites 1, 2 and 3 are passed as the job, training and salary areas in that order; the
        // search button opens the condition screen with no prefecture and every list empty.
        JobPositionSection(
            jobPositions = jobPositions,
            onClickServiceTitle = {
                topEopLogger.tapPharmacistTop("pcareer_more")
                contentsActionCreator.switchTab(M3Service.PHARMACIST_CAREER)
            },
            onAppearItem = jobPositionAppearHandler(this),
            onClickItem = jobPositionTapHandler(this, context),
            customizeAreaJob = valvaRoTop1Store,
            customizeAreaTraining = valvaRoTop2Store,
            customizeAreaSalary = valvaRoTop3Store,
            onAppearCustomizeArea = customizeAreaAppearHandler(this),
            onClickCustomizeArea = customizeAreaTapHandler(context, this),
            onClickSearchButton = {
                topEopLogger.tapPharmacistTop("pcareer_button")
                valvaRoNavigator.openSearchCondition(
                    context,
                    ValvaRoSearchCondition(
                        prefecture = null,
                        cities = emptyList(),
                        industryTypes = emptyList(),
                        employmentTypes = emptyList(),
                        jobTypes = emptyList(),
                        incomeRanges = emptyList(),
                        workAndCommuteTimes = emptyList(),
                        easeOfWorks = emptyList(),
                        skills = emptyList(),
                        workLifeBalanceTypes = emptyList(),
                        inexperienceTypes = emptyList(),
                    )
                )
            }
        )
    }
}
