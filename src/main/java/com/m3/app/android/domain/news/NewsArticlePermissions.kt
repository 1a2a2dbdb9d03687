package com.m3.app.android.domain.news

import java.io.Serializable

data class NewsArticlePermissions(
    val isReplyOk: Boolean,
) : Serializable
