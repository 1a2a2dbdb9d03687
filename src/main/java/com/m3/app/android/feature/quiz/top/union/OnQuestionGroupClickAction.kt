/*
 * Callable object that, when invoked, sends a click event to onClick carrying only the item's
 * question group id, not the whole group.
 */
package com.m3.app.android.feature.quiz.top.union

class OnQuestionGroupClickAction(
    val onClick: (UnionCategoryViewModel.UiEvent) -> Unit,
    val group: UnionCategoryViewModel.UiState.ListItem.UnionQuestionItem
) : () -> Unit {
    override operator fun invoke() {
        onClick(
            UnionCategoryViewModel.UiEvent.ClickUnionQuestionGroupEvent(group.unionQuestionGroup.unionQuestionGroupId)
        )
    }
}
