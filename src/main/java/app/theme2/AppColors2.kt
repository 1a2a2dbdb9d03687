/*
 * Holds the app's fixed colour palette as Compose Color constants on one object, read by name
 * wherever a colour is needed. Each literal is packed ARGB, so the leading FF makes it fully
 * opaque. Translucent entries start from an opaque colour and replace only the alpha with copy.
 * Entries are grouped into numbered families, and SectionBackground gives a role name to one
 * family step.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object AppColors2 {
    val Navy = Color(0xFF000066)
    val White = Color(0xFFFFFFFF)
    val Black = Color(0xFF000000)
    /**
     * All six AlphaNN entries share one base RGB and differ only in alpha; the two digits are the
     * alpha in hundredths, so Alpha27 is the base at 0.27f. They blend with whatever lies beneath,
     * so the drawn colour depends on the background.
     */
    val Alpha03 = Color(0xFF2E3448).copy(alpha = 0.03f)
    val Alpha05 = Color(0xFF2E3448).copy(alpha = 0.05f)
    val Alpha09 = Color(0xFF2E3448).copy(alpha = 0.09f)
    val Alpha14 = Color(0xFF2E3448).copy(alpha = 0.14f)
    val Alpha27 = Color(0xFF2E3448).copy(alpha = 0.27f)
    val Alpha58 = Color(0xFF2E3448).copy(alpha = 0.58f)

    val Gray1 = Color(0xFFFAFAFC)
    val Gray2 = Color(0xFFF6F6F9)
    val Gray3 = Color(0xFFEDEEF2)
    val Gray4 = Color(0xFFE2E4E9)
    val Gray5 = Color(0xFFC6C9D2)
    val Gray6 = Color(0xFF858993)
    val Gray7 = Color(0xFF37393E)

    /**
     * Same scheme on white: White10 is white at 0.1f and White62 is white at 0.62f.
     */
    val White05 = Color(0xFFFFFFFF).copy(alpha = 0.05f)
    val White07 = Color(0xFFFFFFFF).copy(alpha = 0.07f)
    val White10 = Color(0xFFFFFFFF).copy(alpha = 0.1f)
    val White16 = Color(0xFFFFFFFF).copy(alpha = 0.16f)
    val White24 = Color(0xFFFFFFFF).copy(alpha = 0.24f)
    val White62 = Color(0xFFFFFFFF).copy(alpha = 0.62f)

    val Blue1 = Color(0xFFF5F9FE)
    val Blue2 = Color(0xFFECF3FE)
    val Blue3 = Color(0xFFC7D8FF)
    val Blue4 = Color(0xFF3160D9)
    val Blue5 = Color(0xFF173893)
    /**
     * Blue6 holds the same value as Navy, but the two are separate vals, so changing one leaves
     * the other as it is.
     */
    val Blue6 = Color(0xFF000066)

    val Cyan1 = Color(0xFFF5FCFF)
    val Cyan2 = Color(0xFFE3F4FC)
    val Cyan3 = Color(0xFF78CDF7)
    val Cyan4 = Color(0xFF0E9FE7)
    val Cyan5 = Color(0xFF0C8BCA)
    val Cyan6 = Color(0xFF0A74A8)

    val Teal1 = Color(0xFFF5FCFC)
    val Teal2 = Color(0xFFE6FAF9)
    val Teal3 = Color(0xFFA2E3DF)
    val Teal4 = Color(0xFF019C91)
    val Teal5 = Color(0xFF10625D)

    val Green1 = Color(0xFFF5FFF5)
    val Green2 = Color(0xFFE4FCE3)
    val Green3 = Color(0xFFBCE8BC)
    val Green4 = Color(0xFF009900)
    val Green5 = Color(0xFF015B00)

    val Lime1 = Color(0xFFFAFFF2)
    val Lime2 = Color(0xFFEEFCD9)
    val Lime3 = Color(0xFFC2E58C)
    val Lime4 = Color(0xFF6BB200)
    val Lime5 = Color(0xFF406608)

    val Yellow1 = Color(0xFFFFFDF5)
    val Yellow2 = Color(0xFFFAF2D2)
    val Yellow3 = Color(0xFFF0E1A8)
    val Yellow4 = Color(0xFFF0C000)
    val Yellow5 = Color(0xFFD4A900)
    val Yellow6 = Color(0xFF614D00)

    /**
     * SectionBackground copies Orange1 when the object initialises, and object properties
     * initialise top to bottom, so it must stay declared after this family.
     */
    val Orange1 = Color(0xFFFFFAF5)
    val Orange2 = Color(0xFFFDF2E8)
    val Orange3 = Color(0xFFFAC596)
    val Orange4 = Color(0xFFEB7A17)
    val Orange5 = Color(0xFFB05315)
    val Orange6 = Color(0xFF5C330F)

    /** Fill of the to-do's bordered text section (its outline is Orange2). */
    val SectionBackground = Orange1

    val Red1 = Color(0xFFFFFAFA)
    val Red2 = Color(0xFFFDE8EA)
    val Red3 = Color(0xFFF9BDC2)
    val Red4 = Color(0xFFDB1C2C)
    val Red5 = Color(0xFF8A0712)

    val Pink1 = Color(0xFFFFFAFD)
    val Pink2 = Color(0xFFFAE8F3)
    val Pink3 = Color(0xFFFA9ED5)
    val Pink4 = Color(0xFFD9178B)
    val Pink5 = Color(0xFF8B135B)

    val Purple1 = Color(0xFFFCFAFF)
    val Purple2 = Color(0xFFF2ECFE)
    val Purple3 = Color(0xFFC3ABF4)
    val Purple4 = Color(0xFF7240D6)
    val Purple5 = Color(0xFF360E87)
}
