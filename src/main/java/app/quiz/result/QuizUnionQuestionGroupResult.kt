/*
 * Holds the outcome of a quiz question group: its per-question results, point award, review
 * tallies and clear flags. withReviewCountDecremented returns a new value instead of mutating this
 * one, so callers must keep what it returns. copy() is shallow, so copies share the same mutable
 * questionResults ArrayList.
 */
package app.quiz.result

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import java.time.ZonedDateTime

data class QuizUnionQuestionGroupResult(
    val questionGroupId: QuizUnionQuestionGroupId,
    val actionPoint: Point.ActionPoint,
    val serviceName: String,
    val openAt: ZonedDateTime,
    val sourceInfo: String?,
    val questionResults: ArrayList<QuizUnionQuestionResult>,
    val userReview: QuizUnionQuestionGroupReviewType?,
    val wantToKnowMoreReviewCount: Int,
    val easyReviewCount: Int,
    val difficultReviewCount: Int,
    val link: QuizUnionQuestionResultLink?,
    val isVisibleLatestQuizzes: Boolean,
    val isClearBefore: Boolean,
    val isClear: Boolean,
    val isFirstClear: Boolean,
) {
    /** Whether this clear acquired the points: they stay unclaimed until the group is cleared. */
    val isPointAcquired: Boolean get() = !isClearBefore

    /** Clears the user's review and decrements the count of the review type it had. */
    fun withReviewCountDecremented(): QuizUnionQuestionGroupResult {
        // Only the count matching the current review is lowered. For example, Easy with
        // easyReviewCount 5 gives a copy with a null review and easyReviewCount 4.
        return when (userReview) {
            QuizUnionQuestionGroupReviewType.WantToKnowMore -> copy(
                userReview = null,
                wantToKnowMoreReviewCount = wantToKnowMoreReviewCount - 1,
            )
            QuizUnionQuestionGroupReviewType.Easy -> copy(
                userReview = null,
                easyReviewCount = easyReviewCount - 1,
            )
            QuizUnionQuestionGroupReviewType.Difficult -> copy(
                userReview = null,
                difficultReviewCount = difficultReviewCount - 1,
            )
            // With no review there is nothing to undo, so the same instance is returned unchanged.
            null -> this
        }
    }
}
