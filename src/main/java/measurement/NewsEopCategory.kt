package measurement

/**
 * A news category as the shared EOP logs it: the fixed tabs by name, any other category by its
 * id.
 */
sealed class NewsEopCategory {
    data object Top : NewsEopCategory()

    data object New : NewsEopCategory()

    data object Ranking : NewsEopCategory()

    data object Ishin : NewsEopCategory()

    data class Custom(val id: Int) : NewsEopCategory()
}
