package eoplifestyle

/**
 * The category a lifestyle article's page view is logged under when the article names none of its
 * own (`lifestyle_<category>_view_<id>`).
 */
enum class LifestyleEopCategory(val value: Int) {
    Default(0),
}
