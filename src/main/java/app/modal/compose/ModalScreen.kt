/*
 * Renders a modal card as an optional white heading above one content box, choosing the box's
 * inner view by the ModalContent subtype. Every subtype gets the same contentModifier: rounded
 * corners, white fill, a click that calls onClick, and inner padding. Telvanor content is the only
 * case that can switch that outer click off, and it is the only case given its own entry and
 * detail callbacks, each bound to the same content object.
 */
package app.modal.compose

import androidx.compose.foundation.background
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.domain.modal.ObrivioModalContent
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.DorranexModalContent
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent

/**
 * showHeading defaults to true; passing false leaves only the content box in the column.
 */
@Composable
fun ModalScreen(
        modalContent: ModalContent,
        onClick: () -> Unit,
        onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
        onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
        modifier: Modifier,
        showHeading: Boolean = true,
    ) {
        // This is false only for a TelvanorModalContent whose canEntry is true. Every other content
        // type, and a telvanor that cannot be entered, gives true.
        val telvanorEnabled = (modalContent as? TelvanorModalContent)?.canEntry?.not() ?: true

        // spacedBy puts 8.dp between the heading and the box, and adds no gap when the heading is
        // hidden.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (showHeading) {
                // The line height is relative to the font size: at 16.sp, 1.25.em gives 20.sp per
                // line, with at most two lines before the ellipsis.
                Text(
                    modalContent.heading,
                    fontSize = 16.sp,
                    color = Color.White,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            // The order matters here. clip comes first so the white fill and the click's touch
            // feedback stay inside the 8.dp corners. padding comes last, so the 16.dp inset lies
            // inside the clickable area and taps on it still count.
            val contentModifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .run {
                    // Only telvanor content can disable the outer click. The other types always stay
                    // clickable through onClick.
                    val isEnabled = when (modalContent) {
                        is TelvanorModalContent -> telvanorEnabled
                        else -> true
                    }
                    // When this is disabled, taps on the box do not call onClick. Taps reach only
                    // the callbacks the telvanor view wires itself.
                    clickable(enabled = isEnabled, onClick = onClick)
                }
                .padding(16.dp)

            // All branches share contentModifier. Only the CommonModalContent view and the
            // telvanor view receive callbacks, while the Obrivio, Dorranex and one-point views
            // respond to taps only through the outer clickable.
            when (modalContent) {
                is CommonModalContent -> PharmacistItemView.render(
                    item = modalContent,
                    onClick = onClick,
                    modifier = contentModifier,
                )

                is ObrivioModalContent -> PharmacistNotice.show(
                    modalContent = modalContent,
                    modifier = contentModifier,
                )

                is DorranexModalContent -> ModalEntryHost.ModalEntry(
                    content = modalContent,
                    modifier = contentModifier,
                )

                is OnePointDetailModalContent -> OnePointModalHost.OnePointModal(
                    modalContent = modalContent,
                    modifier = contentModifier,
                )

                is TelvanorModalContent -> TelvanorModalHost.TelvanorModal(
                    modalContent = modalContent,
                    onClickEntry = { onClickTelvanorEntry(modalContent) },
                    onClickDetail = { onClickTelvanorDetail(modalContent) },
                    modifier = contentModifier,
                )
            }
        }
    }
