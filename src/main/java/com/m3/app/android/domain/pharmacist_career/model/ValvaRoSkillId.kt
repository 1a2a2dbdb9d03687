/*
 * A typed Int skill id that is inlined to a plain Int where the JVM allows.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoSkillId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -5517L
    }
}
