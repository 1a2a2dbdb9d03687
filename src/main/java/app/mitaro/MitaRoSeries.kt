/*
 * MitaRo series title with its articles held in a mutable ArrayList.
 */
package app.mitaro

data class MitaRoSeries(
    val title: String,
    val articles: ArrayList<MitaRoSeriesArticle>,
)
