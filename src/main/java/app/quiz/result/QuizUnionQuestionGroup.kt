/*
 * Summarizes one question group with its id, title, service name, action point, optional
 * thumbnail, open time, three review counters and cleared and answered flags. All fields are vals,
 * so the counters change only by building a new instance through withReviewCounts.
 */
package app.quiz.result

import android.net.Uri

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId

import java.time.ZonedDateTime

data class QuizUnionQuestionGroup(
    val id: QuizUnionQuestionGroupId,
    val title: String,
    val serviceName: String,
    val actionPoint: Point.ActionPoint,
    val thumbnailUrl: Uri?,
    val openAt: ZonedDateTime,
    val wantToKnowMoreReviewCount: Int,
    val easyReviewCount: Int,
    val difficultReviewCount: Int,
    val cleared: Boolean,
    val answered: Boolean,
) {
    /**
     * Returns a copy in which only the three review counts are replaced; the receiver is left
     * unchanged and every other field is carried over as is.
     */
    fun withReviewCounts(
        wantToKnowMoreReviewCount: Int,
        easyReviewCount: Int,
        difficultReviewCount: Int
    ): QuizUnionQuestionGroup {
        return copy(
            wantToKnowMoreReviewCount = wantToKnowMoreReviewCount,
            easyReviewCount = easyReviewCount,
            difficultReviewCount = difficultReviewCount,
        )
    }
}
