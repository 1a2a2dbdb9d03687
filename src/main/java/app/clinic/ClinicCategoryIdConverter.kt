/*
 * Maps a category id onto a content kind by its integer value, with a custom kind for numbers that
 * match no fixed kind.
 */
package app.clinic

import clinic.content.ClinicContentKind
import clinic.content.ClinicContentKind.ClinicContentKindCustom
import clinic.content.ClinicContentKind.ClinicContentKindFour
import clinic.content.ClinicContentKind.ClinicContentKindOne
import clinic.content.ClinicContentKind.ClinicContentKindThree
import clinic.content.ClinicContentKind.ClinicContentKindTwo
import clinic.content.ClinicContentKind.ClinicContentKindZero

/**
 * Branches are tried top to bottom and the first match wins; 0 is checked literally, and the
 * others are checked against each kind's own value.
 */
internal fun ClinicCategoryId.classify(): ClinicContentKind = when (value) {
    0 -> ClinicContentKindZero
    ClinicContentKindOne.value -> ClinicContentKindOne
    ClinicContentKindTwo.value -> ClinicContentKindTwo
    ClinicContentKindThree.value -> ClinicContentKindThree
    ClinicContentKindFour.value -> ClinicContentKindFour
    else -> ClinicContentKindCustom(value)
}
