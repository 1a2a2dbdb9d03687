package com.m3.app.android.domain.news

import java.io.Serializable

data class ArticleImage(
    val url: String,

    val description: String,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1955505852
    }
}
