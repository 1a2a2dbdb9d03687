/*
 * Typed wrapper that gives trivia question ids value equality over their string.
 */
package app.trivia

internal data class TriviaQuestionId(val value: String)
