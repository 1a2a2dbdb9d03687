/*
 * Checks how one decoded one-point detail turns into the list item of each category. The JSON sets
 * openPoint 1, contentsPoint 2, totalPoints 9 and answerM3Point 30, all different, so each
 * assertion shows which field a category reads. It also carries one known and one unknown priority
 * for the label test.
 */
package api.onepointdetail

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnePointDetailJsonTest {
    private val item = json.decodeFromString(
        OnePointDetailJson.serializer(),
        """{"id":5,"title":"T","clientName":"C","openPoint":1,"contentsPoint":2,"totalPoints":9,"answerM3Point":30,
           "thumbnailUrl":"https://o.example/5.png","detailUrl":"https://o.example/5","startTime":"2024-05-01T10:00:00+09:00",
           "openedTime":"2024-05-02T10:00:00+09:00","detailType":1,"serviceType":"e","priority":"first","label":"New",
           "priority2":"rare","label2":"Odd"}""",
    )

    @Test
    fun eachCategoryReadsItsOwnPointField() {
        // toCategory returns a different subtype for each category id; each cast fails the test if
        // another type comes back.
        val unviewed = item.toCategory(OnePointDetailCategoryId.UnviewedContent) as OnePointDetailListItem.OnePointUnviewedContentDetail
        val enquete = item.toCategory(OnePointDetailCategoryId.UnansweredEnquete) as OnePointDetailListItem.OnePointUnansweredEnqueteDetail
        val latest = item.toCategory(OnePointDetailCategoryId.Latest) as OnePointDetailListItem.OnePointDetail

        // Unviewed content takes contentsPoint as action points. The unanswered enquete takes
        // answerM3Point as M3 points. Latest takes totalPoints, and this JSON is expected to mark
        // it as already read.
        assertEquals(Point.ActionPoint(2), unviewed.viewContentActionPoint)
        assertEquals(Point.M3Point(30), enquete.answerEnqueteM3Point)
        assertEquals(Point.ActionPoint(9), latest.totalActionPoint)
        assertEquals(true, latest.alreadyRead)
    }

    @Test
    fun aKnownPriorityMakesALabelAndAnUnknownOneIsSkipped() {
        val latest = item.toCategory(OnePointDetailCategoryId.Latest) as OnePointDetailListItem.OnePointDetail

        // Only the pair with priority "first" becomes a label. The "rare" priority with "Odd" is
        // dropped without failing the conversion.
        assertEquals(listOf(OnePointDetailLabel("New", OnePointDetailPriority.FIRST)), latest.labels)
    }
}
