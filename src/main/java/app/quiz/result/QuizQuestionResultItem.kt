/*
 * Bundles a user's question results with explanation items, where the user name may be null, and
 * derives a count of correct results.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType

data class QuizQuestionResultItem(
    val userName: String?,
    val results: List<QuizQuestionResult>,
    val explanationItems: List<QuizQuestionExplanationItem>,
) {
    /**
     * Recomputed on every read by scanning results, so an empty list gives 0.
     */
    val countCorrectResults: Int
        get() {
            return results.count { it.type == QuizQuestionResultType.Correct }
        }
}
