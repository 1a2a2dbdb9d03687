package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizDiseaseId

/**
 * A recommended disease category of the quiz top, whose questions can be answered as one quiz.
 */
data class QuizDiseaseItem(
    val id: QuizDiseaseId,
    val diseaseName: String,
    val enabled: Boolean,
)
