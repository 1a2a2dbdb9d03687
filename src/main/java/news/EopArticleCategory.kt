package news

/** The kind of a news article as the shared EOP tells them apart: Ishin articles are logged apart from the others. */
enum class EopArticleCategory {
    News,
    Ishin,
    Unknown,
}
