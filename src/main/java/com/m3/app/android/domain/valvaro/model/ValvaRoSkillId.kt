/*
 * Wraps a skill's Int id; kotlinx serialization writes it as a plain Int.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ValvaRoSkillId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -5517L
    }
}
