/*
 * Kinds of quiz category, serialized by entry name through kotlinx.serialization.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** 質問カテゴリー種別 */
@Serializable
enum class QuizCategoryType {
    Top,
    Past,
    Union,
    Answer,
    Clinical,
    Review,
}
