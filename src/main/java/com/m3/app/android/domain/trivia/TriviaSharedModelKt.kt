package com.m3.app.android.domain.trivia

import com.m3.app.android.domain.trivia.TriviaSharedModel

/**
 * Wraps this string in TriviaSharedModel with no checks.
 */
fun String.toSharedModel() = TriviaSharedModel(this)
