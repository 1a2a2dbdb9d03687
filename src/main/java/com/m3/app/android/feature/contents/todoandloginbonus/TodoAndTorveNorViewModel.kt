package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.modal.ModalActionCreator
import com.m3.app.android.domain.todoandloginbonus.TodoAndTorveNorStore
import com.m3.app.shared.feature.eop.DailyMissionEopLogger
import com.m3.app.shared.feature.eop.TorveNorEopLogger
import com.m3.app.shared.feature.eop.ModalEopLogger
import com.m3.app.shared.feature.eop.TodoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TodoAndTorveNorViewModel @AssistedInject constructor(
    val dailyMissionEopLogger: DailyMissionEopLogger,

    val torveNorEopLogger: TorveNorEopLogger,

    val modalEopLogger: ModalEopLogger,

    val todoEopLogger: TodoEopLogger,

    val bottomNavigationActionCreator: BottomNavigationActionCreator,

    val modalActionCreator: ModalActionCreator,

    todoAndTorveNorStore: TodoAndTorveNorStore,

    val customizeAreaEventLogger: CustomizeAreaLogger,

    @Assisted initialTabItem: TabItem,
) : ViewModel() {

    /**
     * These are the tabs shown while daily mission is disabled, and the first of them is the
     * fallback selection.
     */
    private val tabItems = listOf(
        TabItem.Todo,
        TabItem.TorveNor,
    )

    val uiState = MutableStateFlow(
        value = TodoAndTorveNorUiState(
            tabItems = tabItems,
            selectedTab = tabItems.first(),
        ),
    )


    /**
     * Pending navigation events are kept in arrival order. Each is appended with update and
     * removed by id, so removing one leaves events with other ids in place.
     */
    val events = MutableStateFlow(
        value = emptyList<TodoAndTorveNorNavigationEvent>(),
    )

    /**
     * The collector is launched in viewModelScope, so collection stops when the view model is
     * cleared.
     */
    init {
        // The daily mission tab is only shown while the store reports it as enabled
        todoAndTorveNorStore.state.onEach { isDailyMissionEnabled ->
            if (!isDailyMissionEnabled) {
                uiState.update { uiState ->
                    uiState.copy(
                        tabItems = tabItems,
                        selectedTab = if (tabItems.contains(initialTabItem)) {
                            initialTabItem
                        } else {
                            tabItems.first()
                        },
                    )
                }
            } else {
                uiState.update { uiState ->
                    uiState.copy(
                        tabItems = listOf(
                            TabItem.Todo,
                            TabItem.DailyMission,
                            TabItem.TorveNor,
                        ),
                        selectedTab = initialTabItem,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        // Reloads the bottom navigation items when this view model is cleared.
        bottomNavigationActionCreator.loadBottomNavigationItem()
    }

    fun removeEvent(event: TodoAndTorveNorNavigationEvent) {
        // Filters out every event whose id equals the given one. An id that is not in the list
        // leaves the list unchanged.
        events.update { oldEvents ->
            oldEvents.filterNot { oldEvent ->
                oldEvent.id == event.id
            }
        }
    }

    /** A modal content came into view on [tabItem]'s page. */
    fun onAppearModalContent(modalContent: ModalContent, tabItem: TabItem) {
        customizeAreaEventLogger.logView(modalContent)
    }

    /** The pager settled on [tabItem]. */
    fun onChangeTabItem(tabItem: TabItem) {
        // This is the same update as onClickTabItem; the two differ only in what triggers them.
        uiState.update { it.copy(selectedTab = tabItem) }
    }

    /** A tab title was tapped: the pager moves to it (TodoAndTorveNorScreen follows selectedTab). */
    fun onClickTabItem(tabItem: TabItem) {
        uiState.update { it.copy(selectedTab = tabItem) }
    }

    /** The close button: the screen goes back. */
    fun onClickDismiss() {
        // Each tap appends another NavigateBack event, and earlier ones are not replaced.
        events.update { it + TodoAndTorveNorNavigationEvent.NavigateBack() }
    }

    fun onError(error: AppException) {
        // The error is stored in the state until onClickErrorDialogConfirm sets it back to null.
        uiState.update { it.copy(error = error) }
    }

    fun onClickErrorDialogConfirm() {
        uiState.update { it.copy(error = null) }
    }

    fun onInAppReview() {
        events.update { it + TodoAndTorveNorNavigationEvent.ShowInAppReview }
    }

    /**
     * A modal content was tapped: its click is logged and it opens its detail; a common content opens
     * its link through the modal action creator.
     */
    fun onClickModalContent(modalContent: ModalContent) {
        // The click is logged before the when, so it is logged for every content type, common ones
        // included.
        customizeAreaEventLogger.logClick(modalContent)
        // The when is used as a value with no else branch. It must therefore cover every
        // ModalContent subtype, and a new subtype has to be handled here before the code compiles.
        val event = when (modalContent) {
            is CommonModalContent -> {
                // Common content navigates at once through the modal action creator and yields
                // null, so no event is queued for it.
                modalActionCreator.navigate(modalContent)
                null
            }

            is ObrivioModalContent -> TodoAndTorveNorNavigationEvent.NavigateToObrivioDetail(
                ObrivioDetailParameter(modalContent.messageBodyId, modalContent.serviceType),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is DorranexModalContent -> TodoAndTorveNorNavigationEvent.NavigateToDorranexDetail(
                DorranexMessageDetailParameter(
                    modalContent.messageType,
                    modalContent.mrType,
                    modalContent.mrId,
                    modalContent.messageBodyId,
                    modalContent.isAlreadyRead,
                ),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is OnePointDetailModalContent -> TodoAndTorveNorNavigationEvent.NavigateToOnePointDetail(
                OnePointDetailDetailParameter(modalContent.id, modalContent.isAlreadyRead),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )

            is TelvanorModalContent -> TodoAndTorveNorNavigationEvent.NavigateToTelvanor(
                TelvanorDetailParameter.DetailItem(modalContent.detailItem),
                modalContent.projectPerformanceParameter,
                modalContent.launcherId,
            )
        }
        if (event != null) {
            events.update { it + event }
        }
    }

    /** A web conference's entry button: its detail opens with the entry asked for. */
    fun onClickTelvanorEntry(content: TelvanorModalContent) {
        customizeAreaEventLogger.logClick(content)
        // Unlike the detail link, this opens the telvanor detail by group id with shouldEntry set
        // to true.
        events.update {
            it + TodoAndTorveNorNavigationEvent.NavigateToTelvanor(
                TelvanorDetailParameter.GroupId(content.customizeAreaGroupId, shouldEntry = true),
                content.projectPerformanceParameter,
                content.launcherId,
            )
        }
    }

    /** A web conference's detail link. */
    fun onClickTelvanorDetail(content: TelvanorModalContent) {
        customizeAreaEventLogger.logClick(content)
        // This queues the same event that onClickModalContent builds for a TelvanorModalContent,
        // opening the detail by its detail item.
        events.update {
            it + TodoAndTorveNorNavigationEvent.NavigateToTelvanor(
                TelvanorDetailParameter.DetailItem(content.detailItem),
                content.projectPerformanceParameter,
                content.launcherId,
            )
        }
    }

    /**
     * Lets the activity create this view model with an initialTabItem supplied at runtime, while
     * the other constructor arguments come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            initialTabItem: TabItem,
        ): TodoAndTorveNorViewModel
    }
}
