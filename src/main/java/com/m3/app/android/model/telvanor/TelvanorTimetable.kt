/*
 * Serializable section holding a name, an optional text color, and its programs.
 */
package com.m3.app.android.model.telvanor

import java.io.Serializable

data class TelvanorTimetable(
    val sectionName: String,
    val sectionTextColor: Int?,
    val programs: List<TelvanorProgram>
) : Serializable
