package theme

import androidx.compose.ui.graphics.Color

/** Plain white, as the login bonus page draws its backgrounds and button texts. */
val White = Color(0xFFFFFFFF)

/** The pale circle behind a cleared day's check mark on the login bonus page. */
val CheckCircleBackground = Color(0xFFFFF1E5)

/** The tilted "GET" label over the login bonus's last day. */
val GetLabelBackground = Color(0xFFE60033)

/** The label of the daily mission's enabled button, on the primary colour. */
val ButtonTextColor = Color(0xFFFFFFFF)

/** The to-do and TorveNor screen's background behind its pages. */
val ScreenBackgroundColor = Color(0xFFF6F6F9)
