package com.m3.app.android.feature.todo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import todo.EmptyTodoItem
import todo.NotEmptyTodoItem
import todo.TodoLink
import todo.TodoListItem

/**
 * Every callback is only stored here and called from the rows emitted in invoke.
 */
internal class TodoScreenLazyContent(
    private val state: TodoUiState.Success,
    private val onItemClick: (TodoListItem) -> Unit,
    private val onAddClick: () -> Unit,
    private val onItemLinkClick: (TodoListItem) -> Unit,
    private val onLinkClick: (TodoLink) -> Unit,
    private val onAdditionalItemCompleteClick: (TodoListItem) -> Unit,
    private val onCompleteClick: (TodoListItem) -> Unit,
    private val onAppearModalContent: (ModalContent) -> Unit,
    private val onClickModalContent: (ModalContent) -> Unit,
    private val onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    private val onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) = scope.run {
        when (val todoItem = state.todoItem) {
            EmptyTodoItem ->
                item(NoContent.key, NoContent.contentType) {
                    TodoNoContent()
                }

            is NotEmptyTodoItem -> {
                // Every item call passes a fixed key and content type, so the lazy list can keep
                // each section's composition across updates.
                item(Summary.key, Summary.contentType) {
                    TodoCardItem(
                        item = todoItem,
                        onClick = onItemClick,
                        onClickEducationButton = onAddClick,
                    )
                }

                todoItem.appealText?.also { appealText ->
                    item(AppealText.key, AppealText.contentType) {
                        TodoHeaderItem(appealText = appealText)
                    }
                }

                // The additional list is shown only after every main item is completed and the
                // additional item is in progress.
                todoItem.additionalItem
                    ?.takeIf {
                        todoItem.listItems.all(TodoListItem::isCompleted) &&
                            it.status == TodoAdditionalItemStatus.InProgress
                    }
                    ?.also { additionalItem ->
                        items(
                            items = additionalItem.listItems,
                            key = { it.listItemId.value },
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
                    !todoItem.listItems.all(TodoListItem::isCompleted) -> true
                    else -> when (todoItem.additionalItem?.status?.ordinal) {
                        // Once every main item is done and there is no additional item, the main
                        // list is hidden.
                        null -> false
                        0, 1 -> true
                        2 -> todoItem.additionalItem?.listItems.orEmpty().any { !it.isCompleted }
                        3, 4 -> false
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                if (listItemsVisible) {
                    items(
                        items = todoItem.listItems,
                        key = { it.listItemId.value },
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

        val modalContent = state.modalContent
        if (modalContent != null) {
            // The name is fully qualified because the imported domain ModalContent type hides this
            // package's object of the same name.
            item(com.m3.app.android.feature.todo.ModalContent.key, com.m3.app.android.feature.todo.ModalContent.contentType) {
                TodoModalContentItem(
                    modalContent = modalContent,
                    onAppear = onAppearModalContent,
                    onClick = onClickModalContent,
                    onClickTelvanorEntry = onClickTelvanorEntry,
                    onClickTelvanorDetail = onClickTelvanorDetail,
                )
            }
        }
    }
}
