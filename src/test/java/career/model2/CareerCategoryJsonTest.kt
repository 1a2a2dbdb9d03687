/*
 * Decodes a category JSON that lacks two required keys with the app's shared json instance, and
 * checks that the MissingFieldException names exactly those two keys in this order.
 */
package career.model2

import com.m3.app.android.infra.api.json
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CareerCategoryJsonTest {
    @Test
    fun missingRequiredKeysAreNamedInTheFailure() {
        // Only id, name and sections are present, so shortName and readableMore are the keys that
        // must be reported.
        val text = """{"id":1,"name":"Career","sections":[]}"""

        val error = assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(CareerCategoryJson.serializer(), text)
        }

        assertEquals(listOf("shortName", "readableMore"), error.missingFields)
    }
}
