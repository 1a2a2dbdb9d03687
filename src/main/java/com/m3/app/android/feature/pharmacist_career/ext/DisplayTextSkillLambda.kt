/*
 * Maps a ValvaRoSkill to display text by returning its name.
 */
package com.m3.app.android.feature.pharmacist_career.ext

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSkill

internal val DisplayTextSkillLambda: (ValvaRoSkill) -> String = { it.name }
