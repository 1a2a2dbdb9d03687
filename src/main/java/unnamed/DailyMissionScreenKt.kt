/*
 * Builds the daily mission screen in Jetpack Compose. DailyMissionRoute collects the view model's
 * UI state and its queue of pending events, and handles the queue one head at a time. While the
 * screen is composed, it registers the view model as an observer of the host lifecycle. It also
 * turns view-model methods into callbacks for DailyMissionContent. DailyMissionContent shows an
 * error, loading or loaded layout depending on the state, and DailyMissionLoadedContent stacks the
 * optional mission sections in a scrolling column, with the bonus explanation dialogs outside it.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.appear.appear
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import app.modal.compose.ModalScreen
import app.theme2.AppTheme
import com.m3.app.android.domain.customizearea.InHouseBanner
import dailymission.DailyMissionMission
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.feature.dailymission.DailyMissionState
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.android.feature.dailymission.component.Calendar
import com.m3.app.android.feature.dailymission.component.PointUpPeriodText
import com.m3.app.android.feature.dailymission.component.MilestoneBonus
import com.m3.app.android.feature.dailymission.component.MilestoneBonusDialog
import com.m3.app.android.feature.dailymission.component.MissionCard
import com.m3.app.android.feature.dailymission.component.PointHistoryLinks
import com.m3.app.android.feature.dailymission.component.WeeklyBonusContent
import com.m3.app.android.feature.dailymission.component.WeeklyBonusDialog

/**
 * Entry point that ties the screen to its view model. The dismiss, navigation and error callbacks
 * are never passed to the content; they reach the screen only through events that the view model
 * queues.
 */
@Composable
fun DailyMissionRoute(
    dismiss: () -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onAppearModalContent: (ModalContent) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
    model: DailyMissionViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background only appear once the screen is visible again.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The events value is treated as a list, and its first element is the head of the queue.
    val events by model.eventsFlow.collectAsStateWithLifecycle()
    // Wrapping each callback in updated state lets event handling read the latest lambda the
    // caller passed, without making the lambdas part of the effect's key.
    val dismissState = rememberUpdatedState(dismiss)
    val navigateToCustomizeAreaState = rememberUpdatedState(navigateToCustomizeArea)
    val navigateToWebViewState = rememberUpdatedState(navigateToWebView)
    val showErrorState = rememberUpdatedState(showError)
    // Only the oldest pending event is handled at a time.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.key) { event ->
            // The effect's group is keyed on the event's key, so a new head of the list cancels
            // any handling still running for the previous head.
            DailyMissionEventHandling(
                event = event,
                viewModel = model,
                currentDismiss = dismissState.value,
                currentNavigateToCustomizeArea = navigateToCustomizeAreaState.value,
                currentNavigateToWebView = navigateToWebViewState.value,
                currentShowError = showErrorState.value,
            )
        }
    }
    // The lifecycle of the current owner is the one the view model observes, so it receives that
    // owner's lifecycle events for as long as this composable is on screen.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the lifecycle: if the owner changes, onDispose removes the observer from the old
    // lifecycle before it is added to the new one, so the model is never registered on two
    // lifecycles at once.
    DisposableEffect(lifecycle) {
        // addObserver requires the model to be a LifecycleObserver, and it delivers catch-up
        // events up to the lifecycle's current state right away.
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // User actions on the content go to view-model methods by reference, except the modal and
    // Telvanor callbacks, which go straight to the caller and bypass the model.
    DailyMissionContent(
        uiState = uiState,
        onAppearModalContent = onAppearModalContent,
        onAppearInHouseBanner = model::onAppearInHouseBanner,
        onClickAboutMilestoneBonusButton = model::onClickAboutMilestoneBonusButton,
        onClickAboutWeeklyBonusButton = model::onClickAboutWeeklyBonusButton,
        onClickAchieveMission = model::onClickAchieveMission,
        onClickActionDetail = model::onClickActionDetail,
        onClickActionHistory = model::onClickActionHistory,
        onClickInHouseBanner = model::onClickInHouseBanner,
        onClickModalContent = onClickModalContent,
        onClickPointHistory = model::onClickPointHistory,
        onClickRefresh = model::onClickRefresh,
        onClickTelvanorEntry = onClickTelvanorEntry,
        onClickTelvanorDetail = onClickTelvanorDetail,
        onDialogDismissRequest = model::onDismissDialogRequest,
    )
}

/**
 * Stateless layout that fills the screen with the theme background and centres whichever state
 * body is shown. It holds no state of its own, so it can be driven by any DailyMissionState value.
 */
@Composable
fun DailyMissionContent(
    uiState: DailyMissionState,
    onAppearModalContent: (ModalContent) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickAboutMilestoneBonusButton: () -> Unit,
    onClickAboutWeeklyBonusButton: () -> Unit,
    onClickAchieveMission: (DailyMissionMission) -> Unit,
    onClickActionDetail: (Uri) -> Unit,
    onClickActionHistory: (Uri) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickPointHistory: (Uri) -> Unit,
    onClickRefresh: () -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    onDialogDismissRequest: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.LocalColors.current.background),
        contentAlignment = Alignment.Center,
    ) {
        when (uiState) {
            // Failure body: a secondary-colour message with a button below it that calls
            // onClickRefresh, the only way out of this state that is shown here.
            DailyMissionState.ErrorState -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(id = R.string.m3_app_android_daily_mission_temporary_error),
                            color = AppTheme.LocalColors.current.textSecondary,
                            style = AppTheme.LocalTypography.current.bodyM,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Button(
                            onClick = onClickRefresh,
                        ) {
                            TextButtonLabel()
                        }
                    }
                }
            }
            // While loading, only a 28dp spinner in the progress colour is drawn, centred in the
            // full-size box.
            DailyMissionState.LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = AppTheme.LocalColors.current.progressIndicator,
                    )
                }
            }
            is DailyMissionState.SuccessState -> {
                // The smart cast to SuccessState gives the loaded layout typed access to the item,
                // banner, modal content and dialog flags; every callback is forwarded unchanged by
                // name.
                DailyMissionLoadedContent(
                    uiState = uiState,
                    onAppearModalContent = onAppearModalContent,
                    onAppearInHouseBanner = onAppearInHouseBanner,
                    onClickAboutMilestoneBonusButton = onClickAboutMilestoneBonusButton,
                    onClickAboutWeeklyBonusButton = onClickAboutWeeklyBonusButton,
                    onClickAchieveMission = onClickAchieveMission,
                    onClickActionDetail = onClickActionDetail,
                    onClickActionHistory = onClickActionHistory,
                    onClickInHouseBanner = onClickInHouseBanner,
                    onClickModalContent = onClickModalContent,
                    onClickPointHistory = onClickPointHistory,
                    onClickTelvanorEntry = onClickTelvanorEntry,
                    onClickTelvanorDetail = onClickTelvanorDetail,
                    onDialogDismissRequest = onDialogDismissRequest,
                )
            }
        }
    }
}

/**
 * Loaded layout. Each optional section puts its own spacer inside its let block, so a section that
 * is absent leaves no gap behind. For example, with a null calendar, the point history links
 * follow the weekly bonus after a single 32dp spacer.
 */
@Composable
fun DailyMissionLoadedContent(
    uiState: DailyMissionState.SuccessState,
    onAppearModalContent: (ModalContent) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickAboutMilestoneBonusButton: () -> Unit,
    onClickAboutWeeklyBonusButton: () -> Unit,
    onClickAchieveMission: (DailyMissionMission) -> Unit,
    onClickActionDetail: (Uri) -> Unit,
    onClickActionHistory: (Uri) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickPointHistory: (Uri) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onDialogDismissRequest: () -> Unit,
) {
    // Read once and used for the sections; the mission click lambda reads today's mission from
    // uiState again when it runs.
    val dailyMissionItem = uiState.dailyMissionItem

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Today's mission card is always shown first, and its button reports that mission to
        // onClickAchieveMission.
        MissionCard(
            missionMission = dailyMissionItem.todaysMission,
            onClickButton = { onClickAchieveMission(uiState.dailyMissionItem.todaysMission) },
        )

        // The point-up period is shown only when there is a weekly bonus and its period is
        // non-null. If weeklyBonus is null, both this text and the weekly bonus section further
        // down are skipped.
        dailyMissionItem.weeklyBonus?.pointUpPeriod?.let {
            Spacer(modifier = Modifier.height(16.dp))
            PointUpPeriodText(
                pointUpPeriod = it,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Milestone, weekly and calendar sections appear in this fixed order, each 32dp below the
        // previous content, and only when present.
        dailyMissionItem.milestoneBonus?.let { milestoneBonus ->
            Spacer(modifier = Modifier.height(32.dp))

            MilestoneBonus(
                milestoneBonus,
                onClickAboutMilestoneBonusButton,
            )
        }

        dailyMissionItem.weeklyBonus?.let { weeklyBonus ->
            Spacer(modifier = Modifier.height(32.dp))

            WeeklyBonusContent(
                weeklyBonus = weeklyBonus,
                onClickAboutWeeklyBonusButton = onClickAboutWeeklyBonusButton,
            )
        }

        dailyMissionItem.calendar?.let { dailyMissionMonthlyCalendar ->
            Spacer(modifier = Modifier.height(32.dp))
            // The monthly calendar has no callbacks, so it is display-only here.
            Calendar(calendar = dailyMissionMonthlyCalendar)
        }

        Spacer(modifier = Modifier.height(32.dp))
        // The links are always shown, and the three callbacks are passed by position, so their
        // order must match the parameter order of PointHistoryLinks.
        PointHistoryLinks(
            onClickActionDetail,
            onClickActionHistory,
            onClickPointHistory,
        )

        // The in-house banner reports clicks through onClickInHouseBanner, and its appear modifier
        // reports that it was displayed through onAppearInHouseBanner, both with the same banner
        // instance.
        uiState.inHouseBanner?.let { inHouseBanner ->
            Spacer(modifier = Modifier.height(32.dp))
            InHouseBanner(
                inHouseBanner = inHouseBanner,
                onClick = { onClickInHouseBanner(inHouseBanner) },
                modifier = Modifier.appear {
                    onAppearInHouseBanner(inHouseBanner)
                },
            )
        }

        // When modal content exists, its heading is drawn left-aligned above the modal body, with
        // 8dp between them.
        uiState.modalContent?.let { modalContent ->
            Spacer(modifier = Modifier.height(32.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = modalContent.heading,
                    color = AppTheme.LocalColors.current.textPrimary,
                    style = AppTheme.LocalTypography.current.headingXS,
                )
                // Taps on the modal body go to onClickModalContent, while the Telvanor entry and
                // detail actions are forwarded separately. The appear modifier reports that the
                // content was displayed.
                ModalScreen(
                    modalContent = modalContent,
                    onClick = { onClickModalContent(modalContent) },
                    onClickTelvanorEntry = onClickTelvanorEntry,
                    onClickTelvanorDetail = onClickTelvanorDetail,
                    modifier = Modifier.appear {
                        onAppearModalContent(modalContent)
                    },
                    false,
                )
            }
        }
    }

    // The dialogs are placed outside the scrolling column.
    uiState.dailyMissionItem.milestoneBonus?.let { item ->
        if (uiState.isAboutMilestoneBonusDialogVisible) {
            // A dialog opens only when both its bonus data is non-null and its visibility flag is
            // true. A true flag with no milestone bonus shows nothing.
            MilestoneBonusDialog(
                milestoneBonus = item,
                onDismissRequest = onDialogDismissRequest,
            )
        }
    }

    uiState.dailyMissionItem.weeklyBonus?.let { item ->
        if (uiState.isAboutWeeklyBonusDialogVisible) {
            // Both dialogs share one dismiss callback, so closing either one goes to the same
            // view-model method.
            WeeklyBonusDialog(
                weeklyBonus = item,
                onDismissRequest = onDialogDismissRequest,
            )
        }
    }
}
