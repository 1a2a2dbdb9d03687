package quiz

import com.m3.app.android.domain.quiz.model.QuizGenre

/** The genre as the shared top tracker takes it, which is the quiz domain's own genre. */
fun QuizGenre.toSharedModel(): QuizGenre = this
