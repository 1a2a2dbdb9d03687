package news

/**
 * A news category as EopConverter logs it: no category, the headline, topic and regular kinds,
 * and a special feature's category.
 */
sealed class NewsEopCategory {
    data object None : NewsEopCategory()

    data object Headline : NewsEopCategory()

    data object Topic : NewsEopCategory()

    data object Regular : NewsEopCategory()

    class Special : NewsEopCategory()
}
