/*
 * Backs the COVID-19 section with three jobs: fetching article categories, opening an article, and
 * narrowing a category by search text. Opening an article resolves its URL first. App-scheme URLs
 * go to the UriDispatcher, and any other URL opens in WebActivity after cookies are synced.
 * Filtering builds a new Category with the same extras. Inside it, sections are trimmed to the
 * items that match, and sections left empty are dropped.
 */
package com.m3.app.android.service.impl

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.client.Covid19Client
import com.m3.app.android.model.Category
import com.m3.app.android.model.CategoryItem
import com.m3.app.android.model.Section
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.service.CookieService
import com.m3.app.android.service.Covid19Service
import com.m3.app.android.service.UriDispatcher
import com.m3.app.android.service.UrlService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.Logger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.Locale

open class Covid19ServiceImpl : Covid19Service {
    lateinit var urlService: UrlService

    lateinit var uriDispatcher: UriDispatcher

    lateinit var cookieService: CookieService

    lateinit var covid19Client: Covid19Client

    override fun fetchArticles(): Single<List<Category<Covid19Item>>> {
        return covid19Client.allCategories
    }

    override fun launchDetailActivity(
        activity: FragmentActivity,
        article: Covid19ArticleHeader,
    ) {
        // The subscription is tied to the activity through AutoDisposeUtils.disposeOnDestroy. A
        // resolution failure is only logged as a warning, and nothing is opened.
        urlService
            .resolveUrl(article.getUrl())
            .a(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtils.disposeOnDestroy(activity))
            .subscribe({ url: String ->
                if (urlService.getUrlType(url) === UrlService.UrlType.M3COMAPP) {
                    // M3COMAPP-type URLs stay inside the app and are routed like any other app
                    // URI, with false as the dispatcher flag.
                    uriDispatcher.dispatch(
                        activity,
                        Uri.parse(url),
                        false,
                    )
                } else {
                    // Cookies are synced before the web screen starts, so it begins with the
                    // current cookie state.
                    cookieService.syncCookies()
                    WebActivity_
                        .intent(activity)
                        .themeResId(R.style.AppTheme_Covid19)
                        .url(url)
                        .start()
                }
            }, Consumer<Throwable> { e: Throwable ->
                Logger.w(e)
            })
    }

    override fun <T : CategoryItem?> filterCategory(
        category: Category<T>,
        filteringText: String,
    ): Category<T> {
        // Each section is copied with only its matching items. Sections left with no items are
        // then removed, even when the filter text is empty.
        val sections: MutableList<Section<T>> =
            category.sections
                .mapTo(
                    ArrayList<Section<T>>(),
                    { section: Section<T> ->
                        Section<T>(
                            section.title,
                            section.items.filter filter@{ item: T ->
                                if (filteringText.isEmpty()) {
                                    // An empty filter keeps every item.
                                    return@filter true
                                }
                                if (item is Covid19ArticleHeader) {
                                    val that = item as Covid19ArticleHeader
                                    when (that.getType()) {
                                        // MORE and SEARCH entries are always kept, whatever the
                                        // text, so a section holding one of them never empties.
                                        Covid19ArticleHeader.Type.MORE, Covid19ArticleHeader.Type.SEARCH ->
                                            return@filter true

                                        else ->
                                            return@filter buildSearchText(that)
                                                .lowercase(Locale.ROOT)
                                                .contains(
                                                    filteringText.lowercase(Locale.ROOT),
                                                )
                                    }
                                }
                                // Items that are not Covid19ArticleHeader always pass the filter.
                                true
                            },
                        )
                    },
                ).filterTo(ArrayList(), { section -> section.items.isNotEmpty() })
        val builder = category.toBuilder()
        // toBuilder may not carry extras over, so each extra is copied onto the builder explicitly
        // before the sections are replaced.
        category.getExtras().forEach { entry ->
            builder.putExtra(entry.key, entry.value)
        }
        builder.setSections(sections)
        return builder.build()
    }

    private fun buildSearchText(header: Covid19ArticleHeader): String {
        // Null subtitle or description becomes empty. Title "A", no subtitle and description "B"
        // give "A  B". Fields are joined by spaces, so a query can match across the boundary
        // between two of them.
        return "${header.getTitle()} ${header.getSubtitle() ?: ""} ${header.getDescription() ?: ""}"
    }
}
