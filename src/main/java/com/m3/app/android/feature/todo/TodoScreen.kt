package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import app.modal.compose.ModalScreen
import app.theme2.AppTheme
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import todo.NotEmptyTodoItem
import todo.TodoListItem
import com.m3.app.android.domain.modal.ModalContent as ModalContentItem

/**
 * The to-do page of the to-do and TorveNor screen: the view model's state drawn by [TodoScreen], its
 * queued events handed to the page's callbacks (a completed to-do closes the screen through
 * [dismiss], an error goes to [showError]), and the view model following the page's lifecycle (it
 * loads on each resume).
 */
@Composable
fun TodoRoute(
    dismiss: () -> Unit,
    onAppearModalContent: (ModalContentItem) -> Unit,
    onClickModalContent: (ModalContentItem) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
    model: TodoViewModel = viewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // items holds the event queue, a list of LoadState values, not list rows.
    val events by model.items.collectAsStateWithLifecycle()
    // The callbacks are wrapped in rememberUpdatedState so the running event effect calls the
    // newest lambdas without being restarted.
    val currentDismiss by rememberUpdatedState(dismiss)
    val currentShowError by rememberUpdatedState(showError)

    // The oldest queued event first; it leaves the queue once handled. An Empty entry is the
    // store's UI event of a completed to-do (TodoStore.uiEvents): its link has been dispatched
    // already, so the screen closes on it and the screen below shows where the link leads.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // Any other LoadState kind takes no action here but is still passed to removeEvent
            // below, so it does not block the head of the queue.
            when (event) {
                is LoadState.Error -> currentShowError(event.exception)
                is LoadState.Empty -> currentDismiss()
            }
            // Removal changes events. The next head then becomes a new LaunchedEffect key, which
            // starts its own effect.
            model.removeEvent(event)
        }
    }

    // The model is registered on the lifecycle while this owner is current, and it is removed when
    // the owner changes or the route leaves composition.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // onClickComplete handles both the additional to-do's complete button and the regular rows'
    // complete buttons.
    TodoScreen(
        uiState = uiState,
        onClickComplete = model::onClickComplete,
        onClickLinkItem = model::onClickLinkItem,
        onClickLink = model::onClickLink,
        onClickStartAdditionalTodo = model::onClickStartAdditionalTodo,
        onAppearModalContent = onAppearModalContent,
        onClickModalContent = onClickModalContent,
        onClickTelvanorEntry = onClickTelvanorEntry,
        onClickTelvanorDetail = onClickTelvanorDetail,
    )
}

/**
 * Draws whatever uiState holds with the given callbacks and keeps no state of its own.
 */
@Composable
fun TodoScreen(
    uiState: TodoUiState,
    onClickComplete: (TodoListItem) -> Unit,
    onClickLinkItem: (TodoListItem) -> Unit,
    onClickLink: (todo.TodoLink) -> Unit,
    onClickStartAdditionalTodo: () -> Unit,
    onAppearModalContent: (ModalContentItem) -> Unit,
    onClickModalContent: (ModalContentItem) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    // contentAlignment centres the spinners on the page; the Success list fills the whole box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        when (uiState) {
            // Empty draws nothing over the background.
            TodoUiState.Empty -> Unit
            TodoUiState.Loading -> CircularProgressIndicator(modifier = Modifier.size(28.dp))
            is TodoUiState.Success -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = TodoScreenLazyContent(
                        state = uiState,
                        onItemClick = { item ->
                            item.link?.let {
                                // A row tap acts only when the row has a link: it reports the row
                                // first and then opens the link. A row without a link ignores the
                                // tap.
                                onClickLinkItem(item)
                                onClickLink(it)
                            }
                        },
                        onAddClick = onClickStartAdditionalTodo,
                        onItemLinkClick = onClickLinkItem,
                        onLinkClick = onClickLink,
                        onAdditionalItemCompleteClick = onClickComplete,
                        onCompleteClick = onClickComplete,
                        onAppearModalContent = onAppearModalContent,
                        onClickModalContent = onClickModalContent,
                        onClickTelvanorEntry = onClickTelvanorEntry,
                        onClickTelvanorDetail = onClickTelvanorDetail,
                    ),
                )
                // This spinner follows the list in the Box, so it is drawn centred on top of the
                // list while showLoadingIndicator is set.
                if (uiState.showLoadingIndicator) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp))
                }
            }
        }
    }
}

/** The page when there is no to-do today. */
@Composable
internal fun TodoNoContent() {
    Text(
        text = stringResource(R.string.todo_no_content),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface, AppTheme.shapes.roundedCornerM)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.bodyS,
    )
}

/** The to-do's appeal text above its rows. */
@Composable
internal fun TodoHeaderItem(appealText: String) {
    TextSection(text = appealText, modifier = Modifier.fillMaxWidth())
}

/**
 * The to-do's summary card: how many rows are done, the points it can give, each row's title (a
 * tap opens the row's link), and the button that starts the additional to-do once every row is done
 * and it is not started yet.
 */
@Composable
internal fun TodoCardItem(
    item: NotEmptyTodoItem,
    onClick: (TodoListItem) -> Unit,
    onClickEducationButton: () -> Unit,
) {
    // Counts the done rows. For example, with 2 of 3 rows done, completed is 2 and the progress
    // text reads 2 of 3.
    val completed = item.listItems.count { it.isCompleted }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface, AppTheme.shapes.roundedCornerL)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.todo_summary_progress, completed, item.listItems.size),
            style = AppTheme.typography.headingXS,
        )
        Text(
            text = stringResource(R.string.todo_summary_max_point, item.maxActionPoint.value),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.captionM,
        )
        for (listItem in item.listItems) {
            Text(
                text = stringResource(
                    if (listItem.isCompleted) R.string.todo_summary_item_done else R.string.todo_summary_item_open,
                    listItem.title,
                ),
                modifier = Modifier.clickable { onClick(listItem) },
                style = AppTheme.typography.bodyS,
            )
        }
        val additionalItem = item.additionalItem
        // The start button needs three things: an additional to-do exists, every row is done, and
        // its status is NotOpen or Opened. With 3 of 3 rows done and status Opened, the button
        // shows; with 2 of 3 done, or with any other status, it does not. A card with no rows
        // counts as all done, since 0 equals 0.
        if (additionalItem != null &&
            completed == item.listItems.size &&
            (additionalItem.status == TodoAdditionalItemStatus.NotOpen || additionalItem.status == TodoAdditionalItemStatus.Opened)
        ) {
            Button(
                onClick = onClickEducationButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
            ) {
                // The item's own enabled-button text wins; the default string is used only when
                // that text is null.
                Text(text = additionalItem.buttonTextForEnabled ?: stringResource(R.string.todo_start_additional))
            }
        }
    }
}

/** The modal content under the to-do rows, with its heading. */
@Composable
internal fun TodoModalContentItem(
    modalContent: ModalContentItem,
    onAppear: (ModalContentItem) -> Unit,
    onClick: (ModalContentItem) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = modalContent.heading,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.headingXS,
        )
        // Taps on the modal body report this whole content through onClick; Telvanor clicks go
        // straight through with their own content, and the appear modifier reports the content
        // through onAppear.
        ModalScreen(
            modalContent,
            { onClick(modalContent) },
            onClickTelvanorEntry,
            onClickTelvanorDetail,
            Modifier.appear { onAppear(modalContent) },
            false,
        )
    }
}
