package com.m3.app.android.infra.api.model.covid19

import kotlinx.serialization.Serializable

/**
 * The COVID-19 server's answers. The category and article header fields are those the legacy
 * Covid19JsonDeserializer reads; the optional ones may be missing.
 */
@Serializable
data class Covid19CategoriesJson(
    val categories: List<Covid19CategoryJson>,
)

/**
 * viewType is "List", "Ranking" or "Webview" (ViewType); a Webview category has its page in url.
 */
@Serializable
data class Covid19CategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val viewType: String? = null,
    val showsNonprofitCpps: Boolean? = null,
    val filterPlaceholder: String? = null,
    val url: String? = null,
    val infectionStatus: Covid19InfectionStatusJson? = null,
    val articleHeaders: List<Covid19ArticleHeaderJson> = emptyList(),
)

@Serializable
data class Covid19ArticleHeadersJson(
    val articleHeaders: List<Covid19ArticleHeaderJson>,
)

/**
 * One row of a category. categoryLabel is the title of the section the row stands in; a row with
 * actionText is a "read more" link, one with a point is a survey.
 */
@Serializable
data class Covid19ArticleHeaderJson(
    val id: String,
    val eopContents: String,
    val title: String,
    val url: String,
    val date: String? = null,
    val label: String? = null,
    val point: Double? = null,
    val source: String? = null,
    val categoryLabel: String? = null,
    val thumbnail: String? = null,
    val actionText: String? = null,
    val note: String? = null,
    val unread: Boolean? = null,
)

/**
 * The counts shown at the top of a list category (InfectionStatus), date as yyyy-MM-dd.
 */
@Serializable
data class Covid19InfectionStatusJson(
    val date: String,
    val count: Int,
    val differenceCount: Int,
    val secondCount: Int,
    val secondDifferenceCount: Int,
    val thirdCount: Int,
    val thirdDifferenceCount: Int,
    val items: List<String> = emptyList(),
)
