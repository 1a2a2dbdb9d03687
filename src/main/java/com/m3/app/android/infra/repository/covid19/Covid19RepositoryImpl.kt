/*
 * Fetches COVID-19 categories and article pages through Covid19Api and converts the JSON into the
 * domain's models. A category's view type chooses its model. In a list category, the rows are
 * gathered into titled sections, and each row becomes a read-more link, a survey or an article.
 * Both public calls run inside result, so a failed request or a date that does not parse ends as
 * Result.Failure.
 */
package com.m3.app.android.infra.repository.covid19

import android.net.Uri
import app.api.Covid19Api
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.covid19.Covid19Repository
import com.m3.app.android.domain.covid19.ViewType
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.Covid19ArticleId
import com.m3.app.android.domain.covid19.model.Covid19Category
import com.m3.app.android.domain.covid19.model.Covid19CategoryId
import com.m3.app.android.domain.covid19.model.Covid19ListItem
import com.m3.app.android.domain.covid19.model.FilterInfo
import com.m3.app.android.domain.covid19.model.InfectionStatus
import com.m3.app.android.domain.covid19.model.ListSection
import com.m3.app.android.domain.covid19.model.MoreItem
import com.m3.app.android.domain.covid19.model.RankingCategory
import com.m3.app.android.domain.covid19.model.RankingItem
import com.m3.app.android.domain.covid19.model.SectionedCategory
import com.m3.app.android.domain.covid19.model.SurveyItem
import com.m3.app.android.domain.covid19.model.WebCategory
import com.m3.app.android.infra.api.model.covid19.Covid19ArticleHeaderJson
import com.m3.app.android.infra.api.model.covid19.Covid19CategoryJson
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

/**
 * The COVID-19 categories and article pages from the server, as the domain's models (the legacy
 * Covid19RepositoryImpl gives the older Category<Covid19Item> ones).
 */
internal class Covid19RepositoryImpl(
    private val covid19Api: Covid19Api,
) : Covid19Repository {

    /**
     * If one category has a date that does not parse, the whole list fails, because the error
     * escapes toCategory into result.
     */
    override suspend fun getCategories(): Result<List<Covid19Category>> = result {
        // A web category without its page has nothing to show and is left out.
        covid19Api.getAll().categories.mapNotNull { it.toCategory() }
    }

    override suspend fun getArticleList(
        categoryId: Int,
        limit: Int,
        lastArticleId: String,
    ): Result<List<ArticleItem>> = result {
        // lastArticleId is sent as the article id to page from and limit as the size. These rows
        // all become plain articles, without the read-more and survey split that sections uses.
        covid19Api.getArticles(categoryId = categoryId, articleId = lastArticleId, size = limit)
            .articleHeaders
            .map { it.toArticleItem() }
    }

    /** Failures come back as Result.Failure; cancellation is rethrown to the caller's scope. */
    private inline fun <T> result(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    private fun Covid19CategoryJson.toCategory(): Covid19Category? {
        val id = Covid19CategoryId(id)
        // The view type must equal an entry's name exactly: a missing value, or one such as
        // "ranking" that matches no entry, falls back to List.
        return when (viewType?.let { type -> ViewType.entries.firstOrNull { it.name == type } } ?: ViewType.List) {
            ViewType.Webview -> url?.let { WebCategory(id = id, label = shortName, title = name, url = Uri.parse(it)) }
            // Ranking rows keep only title, url and eopContents; section titles and the other
            // fields are not used.
            ViewType.Ranking -> RankingCategory(
                id = id,
                label = shortName,
                title = name,
                rankingItems = articleHeaders.map { RankingItem(it.title, Uri.parse(it.url), it.eopContents) },
            )
            // A missing showsNonprofitCpps counts as false, and a missing filter placeholder or
            // infection status leaves that field null.
            ViewType.List -> SectionedCategory(
                id = id,
                label = shortName,
                title = name,
                filter = filterPlaceholder?.let(::FilterInfo),
                status = infectionStatus?.let {
                    // LocalDate.parse reads the ISO yyyy-MM-dd form and throws on anything else.
                    InfectionStatus(
                        date = LocalDate.parse(it.date),
                        count = it.count,
                        differenceCount = it.differenceCount,
                        secondCount = it.secondCount,
                        secondDifferenceCount = it.secondDifferenceCount,
                        thirdCount = it.thirdCount,
                        thirdDifferenceCount = it.thirdDifferenceCount,
                        items = it.items,
                    )
                },
                showsCustomizeArea = showsNonprofitCpps ?: false,
                sections = sections(articleHeaders),
                hasMore = readableMore,
            )
        }
    }

    /**
     * Adjacent rows with the same section title form one section; a row without a title joins the
     * section before it (the legacy deserializer's groupIntoSections). A lone section keeps a
     * missing title as no header; with several, a missing title becomes an empty header.
     */
    private fun sections(headers: List<Covid19ArticleHeaderJson>): List<ListSection> {
        val groups = mutableListOf<Pair<String?, MutableList<Covid19ListItem>>>()
        headers.forEach { header ->
            val last = groups.lastOrNull()
            // Labels A, null, A, B, B give two sections: A with three rows and B with two. Labels
            // A, B, A give three sections, since only the last group is compared.
            if (last != null && (header.categoryLabel == null || header.categoryLabel == last.first)) {
                last.second += header.toListItem()
            } else {
                groups += header.categoryLabel to mutableListOf(header.toListItem())
            }
        }
        return groups.map { (title, items) ->
            ListSection(
                header = if (groups.size == 1) title?.let(ListSection::Header) else ListSection.Header(title.orEmpty()),
                items = items,
            )
        }
    }

    private fun Covid19ArticleHeaderJson.toListItem(): Covid19ListItem = when {
        // actionText is checked before point, so a row carrying both becomes a MoreItem, whose
        // title is actionText rather than the row's title.
        actionText != null -> MoreItem(title = actionText, url = Uri.parse(url), eopContents = eopContents)
        point != null -> SurveyItem(id = Covid19ArticleId(id), title = title, url = Uri.parse(url), eopContents = eopContents)
        else -> toArticleItem()
    }

    /**
     * A missing unread or date falls back to false or null. A date that is present must parse as a
     * ZonedDateTime or the call fails, and an empty thumbnail gives no image.
     */
    private fun Covid19ArticleHeaderJson.toArticleItem(): ArticleItem = ArticleItem(
        id = Covid19ArticleId(id),
        title = title,
        url = Uri.parse(url),
        label = label,
        hasUpdate = unread ?: false,
        note = note,
        publishedAt = date?.let(ZonedDateTime::parse),
        group = source,
        imageUri = thumbnail?.takeUnless { it.isEmpty() }?.let(Uri::parse),
        eopContents = eopContents,
    )
}
