package com.m3.app.android.model.news

import java.io.Serializable

/**
 * ニュース記事中の画像、又は記事に紐づく画像
 *
 * @property url 画像URL
 * @property description 画像の説明
 */
data class ArticleImage(val url: String, val description: String) : Serializable {
    /**
     * Kotlin stores a const in a companion as a static field on ArticleImage, which is where Java
     * serialization looks for the version.
     */
    companion object ArticleImageDefaults {
        private const val serialVersionUID = -1955505852L
    }
}
