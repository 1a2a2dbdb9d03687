/*
 * Tests ModalContentJson.toModalContent, which reads the spAppModalDialog object and picks a
 * domain modal class from modalType. The helper wraps each test's contents in a fixed dialog
 * envelope and converts it at once, so conversion errors surface from the helper call. Each modal
 * type (telvanor, cpp, opd, obrivio, dorranex) has its own test of field mapping and required
 * fields. An unknown type fails, while a missing dialog yields null.
 */
package app.modal

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModalContentJsonTest {
    /**
     * serviceId is an optional raw JSON fragment, including its trailing comma, spliced before
     * modalType. The default empty string leaves the key out.
     */
    private fun modal(type: String, contents: String, serviceId: String = "") = json.decodeFromString(
        ModalContentJson.serializer(),
        """{"spAppModalDialog":{"heading":"For you","eopContents":"eop",$serviceId"modalType":"$type",
           "clickLogUrl":"https://log.example/c","viewLogUrl":"https://log.example/v","contents":$contents}}""",
    ).toModalContent()

    /**
     * This has no closing brace; each use appends a messageType field and the closing brace
     * itself.
     */
    private val dorranexContents =
        """{"companyName":"Pharma","mrName":"Mr. A","mrPictureUrl":"https://img.example/mr.png",
           "mrId":"mr1","messageBodyId":"b1","title":"News","totalActivityPoints":7"""

    @Test
    fun noDialogGivesNoContent() {
        // Without the spAppModalDialog object, toModalContent returns null rather than throwing.
        assertNull(json.decodeFromString(ModalContentJson.serializer(), "{}").toModalContent())
    }

    @Test
    fun telvanorMapsTheConferenceAndCanBeEnteredOnlyWhenNotOpenedForANonTarget() {
        val contents = """{"id":42,"cppGroupId":9,"longTitle":"Heart talk","lectureStartTime":"2024-05-01T19:00:00+09:00",
            "lectureEndTime":"2024-05-01T20:00:00+09:00","lectureDateTimeText":"5/1 19:00","contentsProviderNameText":"Pharma",
            "speakerName":"Dr. B","seminarStatus":"NOT_OPENED","targetUserStatus":"NONE","acquirablePoints":30,
            "statusLabel":"講演中","detailUrl":"https://web.example/42?launcher=top","opensInExternalBrowser":false}"""
        // modalType telvanor yields a TelvanorModalContent; the cast fails the test otherwise.
        val content = modal("telvanor", contents) as TelvanorModalContent

        // cppGroupId 9 becomes customizeAreaGroupId.
        assertEquals(CustomizeAreaGroupId(9), content.customizeAreaGroupId)
        // Broadcasting is expected with seminarStatus NOT_OPENED, so any change to the status
        // mapping must keep this pair.
        assertEquals(TelvanorConferenceStatus.Broadcasting, content.conferenceStatus)
        // acquirablePoints 30 becomes an action point.
        assertEquals(Point.ActionPoint(30), content.acquirableActionPoint)
        // canEntry is true for seminarStatus NOT_OPENED with targetUserStatus NONE.
        assertTrue(content.canEntry)
        assertEquals(TelvanorConferenceId(42), content.detailItem.id)
        assertEquals("Dr. B", content.detailItem.speakerName)
        // launcherId comes from the launcher query parameter of detailUrl, "top" here.
        assertEquals(LauncherId("top"), content.launcherId)
        // The fixture has no thumbnail field, so thumbnailUrl is null.
        assertNull(content.thumbnailUrl)

        // Only targetUserStatus changes, to ENTERED, and that alone turns canEntry false.
        val entered = modal("telvanor", contents.replace("\"NONE\"", "\"ENTERED\"")) as TelvanorModalContent
        assertFalse(entered.canEntry)
    }

    @Test
    fun cppTakesItsServiceFromTheServiceId() {
        // modalType cpp maps to the generic CommonModalContent.
        val content = modal(
            "cpp",
            """{"title":"Campaign","url":"https://c.example/1","extra":"more","buttonTitle":"Open"}""",
            serviceId = "\"serviceId\":1028,",
        ) as CommonModalContent

        // The service is read from the top-level serviceId, with 1028 expected to give DORRANEX,
        // not from the contents.
        assertEquals(M3Service.DORRANEX, content.m3Service)
        assertEquals("Campaign", content.title)
        // The contents key extra fills extraInfo.
        assertEquals("more", content.extraInfo)
        assertEquals(Uri.parse("https://c.example/1"), content.url)
    }

    @Test
    fun onePointDetailKeepsOnlyLabelsWithTextAndAKnownPriority() {
        // modalType opd maps to OnePointDetailModalContent.
        val content = modal(
            "opd",
            """{"id":5,"title":"Drug","clientName":"Client","openPoint":1,"contentsPoint":2,"totalPoints":3,
               "thumbnailUrl":"https://img.example/5.png","detailUrl":"https://opd.example/5","startTime":"2024-05-01T00:00:00+09:00",
               "openedTime":"2024-05-02T00:00:00+09:00","detailType":1,"serviceType":"opd",
               "priority":"first","label":"New","priority2":"none","label2":"Hidden"}""",
        ) as OnePointDetailModalContent

        // Only the first label remains: priority "first" gives FIRST, while label2, paired with
        // priority "none", is dropped even though it has text.
        assertEquals(listOf(OnePointDetailLabel("New", OnePointDetailPriority.FIRST)), content.labels)
        assertEquals("Client", content.clientName)
        // totalActionPoint takes totalPoints, 3, not openPoint or contentsPoint.
        assertEquals(Point.ActionPoint(3), content.totalActionPoint)
        // isAlreadyRead is expected true with openedTime set in this fixture.
        assertTrue(content.isAlreadyRead)
        // With no launcher parameter in detailUrl, launcherId falls back to LauncherId.DEFAULT.
        assertEquals(LauncherId.DEFAULT, content.launcherId)
    }

    @Test
    fun obrivioNeedsAMessageBodyId() {
        // These contents have no closing brace, so each use below decides whether messageBodyId is
        // added.
        val contents = """{"title":"MSL news","messageUrl":"https://msl.example/1","sendTime":"2024-05-01T00:00:00+09:00",
            "serviceType":"Msl","serviceLabel":"","totalActivityPoints":4,"readActivityPoints":1,"contentsActivityPoints":3,
            "mslName":"MSL C","mslPictureUrl":"https://img.example/msl.png","companyName":"Pharma""""
        val content = modal("obrivio", "$contents,\"messageBodyId\":\"m1\"}") as ObrivioModalContent

        assertEquals(ObrivioServiceType.Msl, content.serviceType)
        // An empty serviceLabel becomes null.
        assertNull(content.serviceLabel)
        // The fixture has no header id field, so messageHeaderId is null.
        assertNull(content.messageHeaderId)
        assertFalse(content.isAlreadyRead)

        // The same contents without messageBodyId make conversion throw
        // ConvertException.ModalContent.Obrivio.
        assertThrows(ConvertException.ModalContent.Obrivio::class.java) { modal("obrivio", "$contents}") }
    }

    @Test
    fun dorranexMapsTheMessageTypeToTheMrTypeAndNeedsItsIds() {
        // messageType VDetail maps to the MYMR type, while PcEDetail below maps to MR.
        val myMr = modal("dorranex", "$dorranexContents,\"messageType\":\"VDetail\"}") as DorranexModalContent
        assertEquals(DorranexMrType.MYMR, myMr.mrType)
        assertEquals(DorranexMessageType.VDetail, myMr.messageType)
        // totalActivityPoints 7 becomes an action point.
        assertEquals(Point.ActionPoint(7), myMr.totalActionPoint)
        // Without a message URL the launcher is the default one.
        assertEquals(LauncherId.DEFAULT, myMr.launcherId)

        val mr = modal("dorranex", "$dorranexContents,\"messageType\":\"PcEDetail\"}") as DorranexModalContent
        assertEquals(DorranexMrType.MR, mr.mrType)

        // UnregisteredMR is rejected as a message type.
        assertThrows(ConvertException.ModalContent.Dorranex::class.java) {
            modal("dorranex", "$dorranexContents,\"messageType\":\"UnregisteredMR\"}")
        }
        // Removing mrId from an otherwise valid EDetail message also throws, so the ids are
        // required.
        assertThrows(ConvertException.ModalContent.Dorranex::class.java) {
            modal("dorranex", "${dorranexContents.replace("\"mrId\":\"mr1\",", "")},\"messageType\":\"EDetail\"}")
        }
    }

    @Test
    fun anUnknownModalTypeFails() {
        // An unknown modalType throws ConvertException.ModalContent.Other rather than returning
        // null as a missing dialog does.
        assertThrows(ConvertException.ModalContent.Other::class.java) { modal("quiz", "{}") }
    }
}
