/*
 * Groups what a category holds: a position count, a list of past search conditions and a
 * recommended-positions object, each read from a same-named JSON key. The three fields drive
 * equals, hashCode and toString in the same order.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.m3.app.android.infra.api.model.valvaro.ValvaRoCategoryContentsJson")
public class ValvaRoCategoryContents(
    @SerialName(value = "positionCount")
    public val positionCount: Int,
    @SerialName(value = "searchHistories")
    public val searchHistories: List<ValvaRoSearchConditionJson>,
    @SerialName(value = "recommendedPositions")
    public val recommendedPositions: ValvaRoRecommendedPositionsJson,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvaRoCategoryContents) return false
        if (positionCount != other.positionCount) return false
        if (searchHistories != other.searchHistories) return false
        if (recommendedPositions != other.recommendedPositions) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields as result = 31 * result + next, wrapping silently on Int overflow; e.g.
        // positionCount 3 with field hashes 5 and 7 gives (31*3+5)*31+7 = 3045.
        var result = positionCount.hashCode()
        result = 31 * result + searchHistories.hashCode()
        result = 31 * result + recommendedPositions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvaRoCategoryContentsJson(positionCount=$positionCount, searchHistories=$searchHistories, recommendedPositions=$recommendedPositions)"
    }
}
