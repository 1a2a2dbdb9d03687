package palette

import androidx.compose.ui.graphics.Color

/** Background of a button that cannot be pressed yet. */
val DisabledButtonBackground = Color(0xFFC6C9D2)

/** Text of an inline input error. */
val ErrorTextColor = Color(0xFFD93A3A)

/** Background of a text block whose links can be tapped. */
val LinkAreaBackground = Color(0xFFF4F5F7)

/** Icon and text of a notice shown under a form's button. */
val NoticeColor = Color(0xFF2E8B57)

/** Border and text of the "required" label beside an input. */
val RequiredLabelColor = Color(0xFFD93A3A)
