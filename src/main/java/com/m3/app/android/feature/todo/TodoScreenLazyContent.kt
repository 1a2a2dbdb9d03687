package com.m3.app.android.feature.todo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import todo.EmptyTodoItem
import todo.NotEmptyTodoItem
import todo.TodoLink
import todo.TodoListItem

internal class TodoScreenLazyContent(
    private val state: TodoUiState.Success,
    private val onItemClick: (TodoListItem) -> Unit,
    private val onAddClick: () -> Unit,
    private val onItemLinkClick: (TodoListItem) -> Unit,
    private val onLinkClick: (TodoLink) -> Unit,
    private val onAdditionalItemCompleteClick: (TodoListItem) -> Unit,
    private val onCompleteClick: (TodoListItem) -> Unit,
    private val onModalDismiss: (ModalContent) -> Unit,
    private val onModalConfirm: (ModalContent) -> Unit,
    private val onModalCancel: (ModalContent) -> Unit,
    private val onModalAction: (String) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) = scope.run {
        when (state.todoItem) {
            EmptyTodoItem ->
                item(TodoNoContentItem.key, TodoNoContentItem.contentType) {
                    TodoNoContent()
                }

            is NotEmptyTodoItem -> {
                item(TodoSummaryItem.key, TodoSummaryItem.contentType) {
                    TodoCardItem(
                        item = state.todoItem,
                        onClick = onItemClick,
                        onClickEducationButton = onAddClick,
                    )
                }

                // The appeal header is added only when appealText is non-null; no item is emitted
                // otherwise.
                state.todoItem.appealText?.also { appealText ->
                    item(TodoAppealItem.key, TodoAppealItem.contentType) {
                        TodoHeaderItem(appealText = appealText)
                    }
                }

                // The additional list is shown only after every main item is completed and the
                // additional item has the Started status.
                state.todoItem.additionalItem
                    ?.takeIf {
                        // all() is true for an empty listItems, so an empty main list counts as
                        // fully completed here.
                        state.todoItem.listItems.all(TodoListItem::isCompleted) &&
                            it.status == TodoAdditionalItemStatus.Started
                    }
                    ?.also { additionalItem ->
                        items(
                            items = additionalItem.listItems,
                            key = { it.id },
                            contentType = { TodoListItem::class },
                        ) { item ->
                            TodoItemRow(
                                item = item,
                                onClickLink = {
                                    onItemLinkClick(item)
                                    onLinkClick(requireNotNull(item.link))
                                },
                                onClickComplete = { onAdditionalItemCompleteClick(item) },
                                modifier = Modifier,
                            )
                        }
                    }

                // Once every list item is completed, the list stays only for the first two statuses,
                // or for the third one while the additional list still has open items.
                val listItemsVisible = when {
                    // Any open main item keeps the main list visible regardless of the additional
                    // item's status.
                    !state.todoItem.listItems.all(TodoListItem::isCompleted) -> true
                    else -> when (state.todoItem.additionalItem?.status?.ordinal) {
                        // No additional item at all hides the completed main list.
                        null -> false
                        0, 1 -> true
                        // The main list stays while any additional item is still open; an empty
                        // additional list hides it.
                        2 -> state.todoItem.additionalItem?.listItems.orEmpty().any { !it.isCompleted }
                        3, 4 -> false
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // When both conditions hold, the additional items render above the main items,
                // since they were emitted first.
                if (listItemsVisible) {
                    items(
                        items = state.todoItem.listItems,
                        key = { it.id },
                        contentType = { TodoListItem::class },
                    ) { item ->
                        TodoItemRow(
                            item = item,
                            onClickLink = {
                                onItemLinkClick(item)
                                onLinkClick(requireNotNull(item.link))
                            },
                            onClickComplete = { onCompleteClick(item) },
                            modifier = Modifier,
                        )
                    }
                }
            }
        }

        // The modal is rendered as a list item rather than a dialog, so it scrolls with the
        // content.
        if (state.modalContent != null) {
            item(TodoModalItem.key, TodoModalItem.contentType) {
                TodoModalContentItem(
                    modalContent = state.modalContent,
                    onAction = onModalAction,
                    onCloseClick = onModalDismiss,
                    onPositiveClick = onModalConfirm,
                    onNegativeClick = onModalCancel,
                )
            }
        }
    }
}
