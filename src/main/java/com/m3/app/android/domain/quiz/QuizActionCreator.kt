package com.m3.app.android.domain.quiz

import com.m3.app.android.domain.common.Result
import flux.ActionCreator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QuizActionCreator(
    private val quizRepository: QuizRepository,
) : ActionCreator() {
    /**
     * Always requests the first page of 20 groups; the result replaces nothing itself, it is only
     * dispatched as an action for stores to apply.
     */
    fun loadUnionQuestionGroups(categoryId: Int) {
        GlobalScope.launch {
            // Offset 0 and limit 20 fix this to the first page; a failure is reported with
            // ErrorLocation.List so the list screen shows it.
            when (val result = quizRepository.loadUnionQuestionGroups(categoryId, 0, 20)) {
                is Result.Success -> execute(QuizAction.UnionQuestionGroupsLoaded(result.value))
                is Result.Failure -> execute(
                    QuizAction.Error(
                        result.cause,
                        QuizAction.ErrorLocation.List
                    )
                )
            }
        }
    }
}
