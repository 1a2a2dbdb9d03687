package com.m3.app.android.domain.lifestyle.model

/**
 * How a lifestyle series lists its articles: as a ranking or as the latest articles.
 */
enum class LifestyleSeriesType {
    Ranking,
    Latest,
    Series,
    SectionSeries,
    Other,
}
