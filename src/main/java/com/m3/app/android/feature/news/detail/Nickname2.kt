/*
 * Pairs a nickname string with whether it can be edited (Editable) or not (Fixed).
 */
package com.m3.app.android.feature.news.detail

sealed class Nickname2 {
    abstract val nickname: String

    /** 編集可能 */
    data class Editable(override val nickname: String) : Nickname2()

    /**
     * 編集不可。
     */
    data class Fixed(override val nickname: String) : Nickname2()
}
