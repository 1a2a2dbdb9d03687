package news

import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsCategoryId
import measurement.NewsEopCategory

/** The EOP category of a news tab: Latest is logged as New, IryoIshin as Ishin. */
fun NewsCategoryId.toEopCategory(): NewsEopCategory = when (this) {
    NewsCategoryId.Top -> NewsEopCategory.Top
    NewsCategoryId.Latest -> NewsEopCategory.New
    NewsCategoryId.Ranking -> NewsEopCategory.Ranking
    NewsCategoryId.IryoIshin -> NewsEopCategory.Ishin
    is NewsCategoryId.Other -> NewsEopCategory.Custom(value)
}

/** The EOP kind of an article: codes other than News and IryoIshin are Unknown. */
fun NewsArticleCategoryId.toEopArticleCategory(): EopArticleCategory = when (this) {
    NewsArticleCategoryId.News -> EopArticleCategory.News
    NewsArticleCategoryId.IryoIshin -> EopArticleCategory.Ishin
    is NewsArticleCategoryId.Other -> EopArticleCategory.Unknown
}
