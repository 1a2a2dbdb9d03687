/*
 * Serializable id and name of a category attached to a news article.
 */
package com.m3.app.android.model.news

import java.io.Serializable

data class ArticleCategory(val id: Int, val name: String) : Serializable
