package com.m3.app.android.domain.trivia

/**
 * Wraps this string as a trivia question id, with no checks.
 */
fun String.toSharedModel() = TriviaQuestionId(this)
