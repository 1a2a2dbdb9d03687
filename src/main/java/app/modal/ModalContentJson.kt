/*
 * Turns the modal-dialog part of an API response into a domain ModalContent. ModalContentJson
 * holds an optional SpAppModalDialogJson. toModalContent reads its modalType and decodes its
 * untyped contents element through ApiHolder.service with the serializer for that type. It then
 * joins the decoded fields with the heading, eopContents and log URLs that every branch shares.
 * Five type strings are handled, each giving its own ModalContent subtype; a missing dialog gives
 * null, while an unknown type or a missing required obrivio or dorranex field throws a
 * ConvertException subtype.
 */
package app.modal

import network.ApiHolder
import api.model.dorranex.DorranexMessageJson
import api.onepointdetail.OnePointDetailJson
import app.obrivio.json.ObrivioMessageJson
import app.mapper.TelvanorConferenceStatus
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageHeaderId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.infra.api.ConvertException
import android.net.Uri
import app.util.convert.toJavaUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serial name independent of the Kotlin class name and package, and
 * the null default lets a payload without the dialog key still decode.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.modal.ModalContentJson")
data class ModalContentJson(
  val spAppModalDialog: SpAppModalDialogJson? = null,
) {
  /**
   * Returns null only when no dialog is present; otherwise the exact, case-sensitive modalType
   * picks the result, e.g. "opd" yields OnePointDetailModalContent while "OPD" falls through to
   * the throwing else branch. Anything decodeFromJsonElement throws for contents that don't fit
   * the chosen serializer is not caught here and reaches the caller.
   */
  fun toModalContent(): ModalContent? {
    if (spAppModalDialog == null) {
      return null
    }
    return when (spAppModalDialog.modalType) {
      "telvanor" -> {
        // contents is decoded only after modalType is known, because its shape differs for each
        // type.
        val modalContentTelvanorJson = ApiHolder.service.decodeFromJsonElement(
          ModalContentTelvanorJson.serializer(),
          spAppModalDialog.contents,
        )

        // canEntry needs both exact strings, e.g. seminarStatus "NOT_OPENED" with targetUserStatus
        // "NONE" gives true, but "NOT_OPENED" with any other user status gives false. A null
        // statusLabel leaves conferenceStatus null, and when LauncherId.fromUri returns null for
        // detailUrl the DEFAULT launcher is used. detailItem repeats the id, title, provider,
        // speaker, start date and URL from the same decoded object.
        TelvanorModalContent(
          heading = spAppModalDialog.heading,
          eopContents = spAppModalDialog.eopContents,
          clickLogUrl = spAppModalDialog.clickLogUrl,
          viewLogUrl = spAppModalDialog.viewLogUrl,
          customizeAreaGroupId = CustomizeAreaGroupId(modalContentTelvanorJson.cppGroupId),
          thumbnailUrl = modalContentTelvanorJson.headShotImageUrl,
          title = modalContentTelvanorJson.longTitle,
          conferenceStatus = modalContentTelvanorJson.statusLabel?.let { TelvanorConferenceStatus.TelvanorConferenceStatus(it) },
          broadcastBeginDate = modalContentTelvanorJson.lectureStartTime,
          broadcastEndDate = modalContentTelvanorJson.lectureEndTime,
          broadcastingDateText = modalContentTelvanorJson.lectureDateTimeText,
          providerName = modalContentTelvanorJson.contentsProviderNameText,
          speakerName = modalContentTelvanorJson.speakerName,
          acquirableActionPoint = Point.ActionPoint(value = modalContentTelvanorJson.acquirablePoints),
          canEntry = modalContentTelvanorJson.seminarStatus == "NOT_OPENED" &&
              modalContentTelvanorJson.targetUserStatus == "NONE",
          projectPerformanceParameter =
            ProjectPerformanceParameter(uri = modalContentTelvanorJson.detailUrl),
          detailItem = TelvanorDetailItem(
            id = TelvanorConferenceId(value = modalContentTelvanorJson.id),
            title = modalContentTelvanorJson.longTitle,
            providerName = modalContentTelvanorJson.contentsProviderNameText,
            speakerName = modalContentTelvanorJson.speakerName,
            broadcastBeginDate = modalContentTelvanorJson.lectureStartTime,
            url = modalContentTelvanorJson.detailUrl.toJavaUri(),
          ),
          launcherId = LauncherId.fromUri(modalContentTelvanorJson.detailUrl)
            ?: LauncherId.DEFAULT,
        )
      }

      "cpp" -> {
        // The "cpp" type decodes into CommonModalContentJson and builds the generic
        // CommonModalContent.
        val commonModalContentJson = ApiHolder.service.decodeFromJsonElement(
          CommonModalContentJson.serializer(),
          spAppModalDialog.contents,
        )

        // m3Service is null when the dialog has no serviceId; otherwise it is whatever
        // M3Service.findByServiceId returns for that id. Uri.parse does not check the url string,
        // so a malformed value still produces a Uri here.
        CommonModalContent(
          heading = spAppModalDialog.heading,
          eopContents = spAppModalDialog.eopContents,
          clickLogUrl = spAppModalDialog.clickLogUrl,
          viewLogUrl = spAppModalDialog.viewLogUrl,
          m3Service = spAppModalDialog.serviceId?.let(M3Service::findByServiceId),
          title = commonModalContentJson.title,
          url = Uri.parse(commonModalContentJson.url),
          extraInfo = commonModalContentJson.extra,
          thumbnailUrl = commonModalContentJson.thumbnailUrl,
          buttonTitle = commonModalContentJson.buttonTitle,
          buttonColor = commonModalContentJson.buttonColor,
        )
      }

      "opd" -> {
        // The "opd" type decodes straight into OnePointDetailJson, the same model used elsewhere
        // for one-point details.
        val onePointDetailJson = ApiHolder.service.decodeFromJsonElement(
          OnePointDetailJson.serializer(),
          spAppModalDialog.contents,
        )

        // labels holds zero, one or two entries in a fixed order, label before label2, and each
        // pair is kept or dropped on its own. isAlreadyRead is true whenever openedTime is
        // present, whatever its value.
        OnePointDetailModalContent(
          heading = spAppModalDialog.heading,
          eopContents = spAppModalDialog.eopContents,
          clickLogUrl = spAppModalDialog.clickLogUrl,
          viewLogUrl = spAppModalDialog.viewLogUrl,
          id = OnePointDetailEDetailId(value = onePointDetailJson.id),
          title = onePointDetailJson.title,
          clientName = onePointDetailJson.clientName,
          labels = buildList {
            // A priority string that matches no constant makes valueOf throw
            // IllegalArgumentException, which becomes null here, so only that label is skipped and
            // the modal is still built.
            val priority = try {
              // valueOf needs the enum constant's exact case, so the raw value is upper-cased
              // first before matching.
              OnePointDetailPriority.valueOf(onePointDetailJson.priority.uppercase())
            } catch (_: IllegalArgumentException) {
              null
            }
            // Both conditions must hold, so a non-empty text with an unparsed priority, or a
            // parsed priority with null or empty text, adds no label.
            if (!onePointDetailJson.label.isNullOrEmpty() && priority != null) {
              add(
                OnePointDetailLabel(
                  text = onePointDetailJson.label,
                  priority = priority,
                ),
              )
            }

            // The second slot repeats the same parsing on its own, so a bad priority2 leaves the
            // first label untouched.
            val priority2 = try {
              OnePointDetailPriority.valueOf(onePointDetailJson.priority2.uppercase())
            } catch (_: IllegalArgumentException) {
              null
            }
            if (!onePointDetailJson.label2.isNullOrEmpty() && priority2 != null) {
              add(
                OnePointDetailLabel(
                  text = onePointDetailJson.label2,
                  priority = priority2,
                ),
              )
            }
          },
          thumbnailUrl = onePointDetailJson.thumbnailUrl,
          totalActionPoint = Point.ActionPoint(value = onePointDetailJson.totalPoints),
          isAlreadyRead = onePointDetailJson.openedTime != null,
          projectPerformanceParameter =
            ProjectPerformanceParameter(uri = onePointDetailJson.detailUrl),
          launcherId = LauncherId.fromUri(onePointDetailJson.detailUrl)
            ?: LauncherId.DEFAULT,
        )
      }

      "obrivio" -> {
        // The "obrivio" type decodes into ObrivioMessageJson before the required message body id
        // is checked.
        val obrivioMessageJson = ApiHolder.service.decodeFromJsonElement(
          ObrivioMessageJson.serializer(),
          spAppModalDialog.contents,
        )

        // A obrivio modal cannot be built without a message body id, so a null here throws instead
        // of giving an empty id.
        val messageBodyId = obrivioMessageJson.messageBodyId ?: throw ConvertException.ModalContent.Obrivio(
          message = "messageBodyId must not be null.",
          cause = null,
        )

        // serviceLabel turns an empty string into null, e.g. "" becomes null and "X" stays "X". A
        // null messageHeaderId stays null instead of being wrapped, and isAlreadyRead is true
        // whenever readTime is present.
        ObrivioModalContent(
          heading = spAppModalDialog.heading,
          eopContents = spAppModalDialog.eopContents,
          clickLogUrl = spAppModalDialog.clickLogUrl,
          viewLogUrl = spAppModalDialog.viewLogUrl,
          messageBodyId = ObrivioMessageBodyId(value = messageBodyId),
          messageHeaderId = obrivioMessageJson.messageHeaderId?.let(::ObrivioMessageHeaderId),
          title = obrivioMessageJson.title,
          mslPictureUrl = obrivioMessageJson.mslPictureUrl,
          serviceLabel = obrivioMessageJson.serviceLabel.takeIf { it.isNotEmpty() },
          mslName = obrivioMessageJson.mslName,
          companyName = obrivioMessageJson.companyName,
          serviceType = ObrivioServiceType.fromValue(value = obrivioMessageJson.serviceType),
          totalActionPoint = Point.ActionPoint(
            value = obrivioMessageJson.totalActivityPoints,
          ),
          isAlreadyRead = obrivioMessageJson.readTime != null,
          projectPerformanceParameter =
            ProjectPerformanceParameter(uri = obrivioMessageJson.messageUrl),
          launcherId = LauncherId.fromUri(obrivioMessageJson.messageUrl)
            ?: LauncherId.DEFAULT,
        )
      }

      "dorranex" -> {
        // The "dorranex" type decodes into DorranexMessageJson, whose required fields are checked
        // one by one below.
        val dorranexMessageJson = ApiHolder.service.decodeFromJsonElement(
          DorranexMessageJson.serializer(),
          spAppModalDialog.contents,
        )

        // mrId, messageBodyId and title are required for a dorranex modal; each null throws its own
        // ConvertException naming the missing field.
        val mrId = dorranexMessageJson.mrId ?: throw ConvertException.ModalContent.Dorranex(
          message = "mrId must not be null.",
          cause = null,
        )
        val messageBodyId = dorranexMessageJson.messageBodyId ?: throw ConvertException.ModalContent.Dorranex(
          message = "messageBodyId must not be null.",
          cause = null,
        )
        val title = dorranexMessageJson.title ?: throw ConvertException.ModalContent.Dorranex(
          message = "title must not be null.",
          cause = null,
        )
        // Only VDetail maps to MYMR and EDetail or PcEDetail to MR; any other message type
        // throws, so a new type must be added here before the modal can show it.
        val type = when (DorranexMessageType.parse(dorranexMessageJson.messageType)) {
          // The when must cover every accepted type, because its result is the mrType stored in
          // the modal.
          DorranexMessageType.VDetail -> DorranexMrType.MYMR
          DorranexMessageType.EDetail,
          DorranexMessageType.PcEDetail,
          -> DorranexMrType.MR
          else -> throw ConvertException.ModalContent.Dorranex(
            message = "unknown messageType: ${dorranexMessageJson.messageType}",
            cause = null,
          )
        }
        // The same string is parsed a second time; this point is reached only after the when above
        // accepted it, so the value is VDetail, EDetail or PcEDetail.
        val messageType = DorranexMessageType.parse(dorranexMessageJson.messageType)
        // Required checks run in the order mrId, messageBodyId, title, messageType, then
        // totalActivityPoints, and the first failure is the one thrown, e.g. a payload missing
        // both title and points reports only the title.
        val point = Point.ActionPoint(
          value = dorranexMessageJson.totalActivityPoints?.toInt() ?: throw ConvertException.ModalContent.Dorranex(
            message = "totalActivityPoints must not be null.",
            cause = null,
          ),
        )
        val isAlreadyRead = dorranexMessageJson.readTime != null

        // messageUrl may be null for dorranex; then an empty performance parameter and the default
        // launcher are used, unlike the other types where the URL is always present.
        val projectPerformanceParameter = dorranexMessageJson.messageUrl
          ?.let { ProjectPerformanceParameter(uri = it) }
          ?: ProjectPerformanceParameter()
        // Both values come from the same messageUrl, so for a URL that fromUri can't map, the
        // performance parameter still carries the URL while the launcher falls back to DEFAULT.
        val launcherId = dorranexMessageJson.messageUrl
          ?.let(LauncherId::fromUri)
          ?: LauncherId.DEFAULT

        // Unlike obrivio, serviceLabel is passed through unchanged, so an empty string stays empty
        // here.
        DorranexModalContent(
          heading = spAppModalDialog.heading,
          eopContents = spAppModalDialog.eopContents,
          clickLogUrl = spAppModalDialog.clickLogUrl,
          viewLogUrl = spAppModalDialog.viewLogUrl,
          mrId = DorranexMrId(mrId),
          messageBodyId = DorranexMessageBodyId(value = messageBodyId),
          title = title,
          mrPictureUrl = dorranexMessageJson.mrPictureUrl,
          serviceLabel = dorranexMessageJson.serviceLabel,
          mrType = type,
          mrName = dorranexMessageJson.mrName,
          companyName = dorranexMessageJson.companyName,
          messageType = messageType,
          totalActionPoint = point,
          isAlreadyRead = isAlreadyRead,
          projectPerformanceParameter = projectPerformanceParameter,
          launcherId = launcherId,
        )
      }

      else -> {
        // The dialog's string form is appended after a newline, so the unexpected modalType and
        // its fields appear in the error; cause is null because no earlier exception led here.
        throw ConvertException.ModalContent.Other(
          message = "Failed to convert to ModalContent.\n$spAppModalDialog",
          cause = null,
        )
      }
    }
  }
}
