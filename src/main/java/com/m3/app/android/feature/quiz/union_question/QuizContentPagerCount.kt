/*
 * Gives the pager its page count, read from the group's pages on every call.
 */
package com.m3.app.android.feature.quiz.union_question

import quiz.UnionQuestionGroup

private class QuizContentPagerCount(val unionQuestionGroup: UnionQuestionGroup) : () -> Int {
    override fun invoke(): Int = unionQuestionGroup.pages.size

}
