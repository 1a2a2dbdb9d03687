/*
 * Serializes lists of QuizQuestionJson through IgnoreParsingErrorsListSerializer, using the
 * generated element serializer.
 */
package api.model.quiz

import app.api.serializer.IgnoreParsingErrorsListSerializer

internal object QuizQuestionJsonAdapter : IgnoreParsingErrorsListSerializer<QuizQuestionJson>(QuizQuestionJson.serializer())
