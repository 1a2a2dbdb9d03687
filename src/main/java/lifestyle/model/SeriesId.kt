/*
 * Wraps an integer id whose toString prints LifestyleSeriesId.
 */
package lifestyle.model

data class SeriesId(val value: Int) {
    override fun toString(): String {
        return "LifestyleSeriesId(value=$value)"
    }
}
