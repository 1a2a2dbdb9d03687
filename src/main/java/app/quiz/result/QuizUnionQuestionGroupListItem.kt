/*
 * Holds a category id, that category's question groups, and a nullable next offset.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizCategoryId

import java.util.ArrayList

data class QuizUnionQuestionGroupListItem(
    val categoryId: QuizCategoryId,
    val unionQuestionGroups: ArrayList<QuizUnionQuestionGroup>,
    val nextOffset: Int?,
)
