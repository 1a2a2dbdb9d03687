/*
 * Decodes a UserJson fixture and maps it with toUser. Only the certification code varies, to check
 * how known and unknown codes are handled.
 */
package app.infra.json

import app.domain.MedCertificationType
import com.m3.app.android.infra.api.json
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class UserJsonTest {
    /**
     * The m3points and activityPoints totals become wrapped point values, and birthday is parsed
     * from ISO text into a LocalDate.
     */
    private fun user(code: String) = json.decodeFromString(
        UserJson.serializer(),
        """{"systemCode":12,"userName":"Sato","honorific":"様","medCertificationCode":"$code",
           "m3points":300,"activityPoints":20,"email":"s@example.com","birthday":"1980-02-03","unused":1}""",
    ).toUser()

    @Test
    fun knownAndUnknownCertificationCodes() {
        // Code "0001" is expected to map to Doctor; the other fields are checked on the same
        // result.
        val doctor = user("0001")
        assertEquals(MedCertificationType.Doctor, doctor.medCertificationType)
        assertEquals("Sato", doctor.name)
        assertEquals(300, doctor.m3Point.value)
        assertEquals(20, doctor.activityPoint.value)
        assertEquals(LocalDate.of(1980, 2, 3), doctor.birthday)

        // A code the app does not know is kept, not rejected.
        assertEquals(MedCertificationType.Other("0042"), user("0042").medCertificationType)
    }
}
