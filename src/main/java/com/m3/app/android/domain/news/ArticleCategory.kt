package com.m3.app.android.domain.news

import java.io.Serializable

data class ArticleCategory(
    val id: Int,

    val name: String,
) : Serializable
