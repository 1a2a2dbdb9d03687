package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor

/**
 * Renders a headline above a bordered card whose body depends on the concrete ModalContent type.
 */
@Composable
fun ModalContentItem(
    modalContent: ModalContent,
    onClick: () -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The headline is drawn outside the card and is capped at two lines, with an ellipsis if
        // it runs longer.
        Text(
            text = modalContent.heading,
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // This can be null (a common content without a service), in which case the border takes
        // the fixed fallback color below.
        val modalService = when (modalContent) {
            is CommonModalContent -> modalContent.m3Service
            is TelvanorModalContent -> M3Service.TELVANOR
            is DorranexModalContent -> M3Service.DORRANEX
            is OnePointDetailModalContent -> M3Service.ONE_POINT_DETAIL
            is ObrivioModalContent -> M3Service.OBRIVIO
        }
        // Clicks are disabled only for a TelvanorModalContent that can be entered (its entry button
        // and detail link take the clicks). Every other
        // content type is always clickable. Clip comes first so the white background is cut to the
        // rounded corners. Padding comes last, so it sits inside both the border and the click
        // area.
        val modalModifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color.White, shape = RectangleShape)
            .border(
                width = 4.dp,
                // Falls back to a fixed color resource when the content has no service
                color = colorResource(modalService?.themeColor ?: R.color.modal_content_border),
                shape = RoundedCornerShape(8.dp),
            )
            .clickable(
                enabled = modalContent is TelvanorModalContent && !modalContent.canEntry ||
                    modalContent !is TelvanorModalContent,
                onClick = onClick,
            )
            .padding(16.dp)

        // Every variant gets the same framed modifier. Only Common and Telvanor content receive
        // click callbacks. Telvanor splits entry and detail clicks, and each callback is passed the
        // content itself.
        when (modalContent) {
            is CommonModalContent -> CommonModalContentItem(
                modifier = modalModifier,
                content = modalContent,
                onClick = onClick,
            )
            is TelvanorModalContent -> TelvanorModalContentItem(
                modifier = modalModifier,
                content = modalContent,
                onClickEntry = { onClickTelvanorEntry(modalContent) },
                onClickDetail = { onClickTelvanorDetail(modalContent) },
            )
            is DorranexModalContent -> DorranexModalContentItem(
                modifier = modalModifier,
                content = modalContent,
            )
            is OnePointDetailModalContent -> OnePointDetailModalContentItem(
                modifier = modalModifier,
                content = modalContent,
            )
            is ObrivioModalContent -> ObrivioModalContentItem(
                modifier = modalModifier,
                content = modalContent,
            )
        }
    }
}
